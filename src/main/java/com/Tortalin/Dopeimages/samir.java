/*
 * Holds the values Gson fills from the "press" JSON. In the code shown, only vatsa11 and vatsa41
 * are read, each by one activity, which parses it into a preferable.
 */
package com.Tortalin.Dopeimages;

public class samir
{
    public long pokemon;
    public long kuvar;
    public long forgotten;
    public long skating;
    public long truth;
    public String neighbor;
    public String impaired;
    public String singers;
    public String capturing;
    public String vatsa11;
    public String vatsa12;
    public String vatsa21;
    public String vatsa22;
    public String vatsa31;
    public String vatsa32;
    public String vatsa41;
    public String vatsa42;
}
