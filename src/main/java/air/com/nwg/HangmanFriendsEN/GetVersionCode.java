/*
 * Prints the fixed string 2.4.0 to standard output when run.
 */
package air.com.nwg.HangmanFriendsEN;

public class GetVersionCode
{
	public static void main(String[] args) 
	{
	        System.out.println("2.4.0");
	}
}
