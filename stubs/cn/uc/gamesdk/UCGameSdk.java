/*
 * Stand-in for the UC game SDK, which is not served: the members UCsdk calls, nothing more. It
 * plays UC and its player at once: events go straight to the registered receivers' @Subscribe
 * methods. Pay answers "player left, unpaid" and exit "player confirmed", unless a test's own call
 * says otherwise.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
    private static final UCGameSdk DEFAULT = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<SDKEventReceiver>();
    private boolean initialized;
    private boolean exitCanceled;
    private boolean payCreatesOrder;
    private SDKParams roleData;

    public static UCGameSdk defaultSdk() {
        return DEFAULT;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * Event 1, or 2 with the reason when the game id is not positive.
     */
    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        requireActivity(activity);
        GameParamInfo info = (GameParamInfo) params.get("gameParams");
        if (info == null || info.getGameId() <= 0) {
            post(2, "gameId must be positive");
            return;
        }
        initialized = true;
        post(1);
    }

    /**
     * Event 4 with a new sid.
     */
    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireInit(activity);
        post(4, "sid" + UUID.randomUUID().toString().replace("-", ""));
    }

    /**
     * Event 13.
     */
    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireInit(activity);
        post(13);
    }

    /**
     * Event 15, the player confirmed; 16 after setExitCanceled(true).
     */
    public void exit(Activity activity, SDKParams params) throws AliLackActivityException {
        requireActivity(activity);
        if (exitCanceled) {
            post(16, "继续游戏");
        } else {
            post(15, "退出游戏");
        }
    }

    /**
     * Event 8, the player left unpaid; 7 with the order after setPayCreatesOrder(true).
     */
    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        requireInit(activity);
        if (payCreatesOrder) {
            post(7, new OrderInfo("uc" + params.get("cpOrderId"), String.valueOf(params.get("amount")), "0", "UC"));
        } else {
            post(8, (Object) null);
        }
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        requireInit(activity);
        roleData = params;
    }

    /**
     * What submitRoleData got last.
     */
    public SDKParams getRoleData() {
        return roleData;
    }

    /**
     * For a test: the player cancels the exit dialog.
     */
    public void setExitCanceled(boolean exitCanceled) {
        this.exitCanceled = exitCanceled;
    }

    /**
     * For a test: the player pays, so UC creates the order.
     */
    public void setPayCreatesOrder(boolean payCreatesOrder) {
        this.payCreatesOrder = payCreatesOrder;
    }

    private void requireActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    private void requireInit(Activity activity) throws AliLackActivityException, AliNotInitException {
        requireActivity(activity);
        if (!initialized) {
            throw new AliNotInitException("initSdk has not succeeded");
        }
    }

    private void post(int event, Object... args) {
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                Object[] values = new Object[method.getParameterTypes().length];
                System.arraycopy(args, 0, values, 0, Math.min(args.length, values.length));
                try {
                    method.setAccessible(true);
                    method.invoke(receiver, values);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
    }
}
