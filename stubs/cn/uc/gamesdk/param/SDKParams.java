/*
 * Stand-in for the UC game SDK, which is not served: the members UCsdk calls, nothing more.
 */
package cn.uc.gamesdk.param;

import java.util.HashMap;

/**
 * Named parameters of an SDK call.
 */
public class SDKParams extends HashMap<String, Object> {
}
