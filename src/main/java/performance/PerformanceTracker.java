/*
 * Event names for startup performance logging, and two gates that forward an event or a timing to
 * the shared PerformanceRecorder only when an online config switch is on.
 */
package performance;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.ConvertUtil;
import com.common.common.utils.PerformanceRecorder;

public class PerformanceTracker {

    public static String startActEvent = "dbt_startAct";
    public static String postFirstEvent = "dbt_post_first_event";

    public static String applicationEvent = "dbt_appliction";
    public static String startTotalEvent = "dbt_start_total";

    public static String gameActEvent = "dbt_gameAct";

    public static String onlineConfigEvent = "dbt_online_config";

    /**
     * Read once when the class loads; a converted value of 0, the default passed to toInt,
     * disables logging, and any other number enables it.
     */
    private static boolean enabled = ConvertUtil.toInt(BaseActivityHelper.getOnlineConfigParams("enable_dbt_performance"), 0) != 0;

    public static void logEvent(String event) {
        if (enabled) {
            PerformanceRecorder.getInstance().logEvent(event);
        }
    }

    public static void logTiming(String event) {
        if (enabled) {
            PerformanceRecorder.getInstance().logTiming(event);
        }
    }
}
