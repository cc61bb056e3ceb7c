/*
 * Stand-in for China Telecom's payment SDK listener, which no registry serves.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map params);

	void payFailed(Map params, int errorCode);

	void payCancel(Map params);
}
