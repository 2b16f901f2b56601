package net.nend.android.request;

import net.nend.android.model.Ad;

/** Stand-in for the ad SDK's requested ad as its loading chain hands it on: an Ad, fetched and then cached. */
public class AdRequest extends Ad {
}
