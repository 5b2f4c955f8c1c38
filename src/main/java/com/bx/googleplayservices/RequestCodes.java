/*
 * Distinct codes let a result be matched to the Play Games screen it came from.
 */
package com.bx.googleplayservices;

/**
 * Request codes of the Play Games screens opened for result.
 */
public final class RequestCodes
{
	public static final int REQUEST_LEADERBOARDS     = 1001;
	public static final int REQUEST_ALL_LEADERBOARDS = 1002;
	public static final int REQUEST_ACHIEVEMENTS     = 1003;
}
