package com.Tortalin.Dopeimages;

/**
 * Parses one comma-separated config entry with at least eight fields; any entry that fails the
 * checks gives all zeros and empty strings.
 */
public class preferable
{
    long showsPerDay;
    long waitSeconds;
    long clicksPerDay;
    long interval;
    long delay;
    long limit;
    String network;
    String unitId;

    public preferable(String pref)
    {
        String[] cNew = pref.split(",");
        // Fields past the eighth are ignored. Example: "5, 2, 3, 4, 0, 1, AB, c d" gives 5, 2, 3,
        // 4, delay 1, 1, "ab", "cd".
        if (cNew.length > 7)
        {
            String a = cNew[0].replace(" ", "");
            String b = cNew[1].replace(" ", "");
            String c = cNew[2].replace(" ", "");
            String d = cNew[3].replace(" ", "");
            String e = cNew[4].replace(" ", "");
            // Fields 0 to 5 must be numbers.
            if (isNumeric(a) && isNumeric(b) && isNumeric(c) && isNumeric(d) && isNumeric(e) && isNumeric(cNew[5].replace(" ", "")))
            {
                showsPerDay = Long.parseLong(cNew[0].replace(" ", ""));
                waitSeconds = Long.parseLong(cNew[1].replace(" ", ""));
                clicksPerDay = Long.parseLong(cNew[2].replace(" ", ""));
                interval = Long.parseLong(cNew[3].replace(" ", ""));
                delay = Long.parseLong(cNew[4].replace(" ", ""));
                // delay is at least 1 on this path but stays 0 on the fallback paths.
                if (delay < 1) delay = 1;
                limit = Long.parseLong(cNew[5].replace(" ", ""));
                network = cNew[6].replace(" ", "").toLowerCase();
                unitId = cNew[7].replace(" ", "");
            } else
            {
                showsPerDay = 0;
                waitSeconds = 0;
                clicksPerDay = 0;
                interval = 0;
                delay = 0;
                limit = 0;
                network = "";
                unitId = "";
            }
        }
        else
        {
            // With showsPerDay and clicksPerDay at 0, the callers' "<" tests pass only if AdManager
            // returns negative counts.
            showsPerDay = 0;
            waitSeconds = 0;
            clicksPerDay = 0;
            interval = 0;
            delay = 0;
            limit = 0;
            network = "";
            unitId = "";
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
