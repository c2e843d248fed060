// Stand-in for the AIR runtime's Java API (the host program): only the members this project calls.
package com.adobe.fre;

public interface FREFunction
{
	FREObject call(FREContext context, FREObject[] args);
}
