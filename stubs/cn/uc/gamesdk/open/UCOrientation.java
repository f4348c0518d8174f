/*
 * Stand-in for the UC game SDK, which is not served: the members UCsdk calls, nothing more.
 */
package cn.uc.gamesdk.open;

public enum UCOrientation {
    LANDSCAPE
}
