/* Stand-in for the InMobi ad SDK: why an ad request failed; the stand-in has no ad to serve. */
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
