/*
 * Stand-in for the UC game SDK, which is not served: the members UCsdk calls, nothing more.
 */
package cn.uc.gamesdk.even;

/**
 * A receiver of SDK events: UCGameSdk calls its methods marked with @Subscribe.
 */
public abstract class SDKEventReceiver {
}
