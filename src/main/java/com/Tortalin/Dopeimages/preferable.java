package com.Tortalin.Dopeimages;

/**
 * Parses one comma-separated config entry with at least eight fields; any entry that fails the
 * checks gives all zeros and empty strings.
 */
public class preferable
{
    long billings;
    long robotic;
    long breaks;
    long maniram;
    long adalarasu;
    long mira;
    String reunion;
    String contains;

    public preferable(String pref)
    {
        String[] cNew = pref.split(",");
        // Fields past the eighth are ignored. Example: "5, 2, 3, 4, 0, 1, AB, c d" gives 5, 2, 3,
        // 4, adalarasu 1, 1, "ab", "cd".
        if (cNew.length > 7)
        {
            String a = cNew[0].replace(" ", "");
            String b = cNew[1].replace(" ", "");
            String c = cNew[2].replace(" ", "");
            String d = cNew[3].replace(" ", "");
            String e = cNew[4].replace(" ", "");
            // Fields 0 to 5 must be numbers.
            if (isNumeric(a) == true && isNumeric(b) == true && isNumeric(c) == true && isNumeric(d) == true && isNumeric(e) == true && isNumeric(cNew[5].replace(" ", "")) == true)
            {
                billings = Long.parseLong(cNew[0].replace(" ", ""));
                robotic = Long.parseLong(cNew[1].replace(" ", ""));
                breaks = Long.parseLong(cNew[2].replace(" ", ""));
                maniram = Long.parseLong(cNew[3].replace(" ", ""));
                adalarasu = Long.parseLong(cNew[4].replace(" ", ""));
                // adalarasu is at least 1 on this path but stays 0 on the fallback paths.
                if (adalarasu < 1) adalarasu = 1;
                mira = Long.parseLong(cNew[5].replace(" ", ""));
                reunion = cNew[6].replace(" ", "").toLowerCase();
                contains = cNew[7].replace(" ", "");
            } else
            {
                billings = 0;
                robotic = 0;
                breaks = 0;
                maniram = 0;
                adalarasu = 0;
                mira = 0;
                reunion = "";
                contains = "";
            }
        }
        else
        {
            // With billings and breaks at 0, the callers' "<" tests pass only if AdManager returns
            // negative counts.
            billings = 0;
            robotic = 0;
            breaks = 0;
            maniram = 0;
            adalarasu = 0;
            mira = 0;
            reunion = "";
            contains = "";
        }
    }

    /**
     * Accepts an optional sign; empty, non-digit or out-of-range text returns false.
     */
    public boolean isNumeric(String s)
    {
        try
        {
            Long.parseLong(s);
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }
}
