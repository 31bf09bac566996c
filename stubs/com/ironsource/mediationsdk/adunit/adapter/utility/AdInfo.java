// Stand-in for the IronSource ad SDK's ad description; this stand-in never has an ad to describe.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Empty here, unlike IronSource's AdInfo, which carries details of the loaded ad.
 */
public class AdInfo {
}
