// Stand-in for the Mob SMS SDK's EventHandler: receives the SDK's events.
package cn.smssdk;

public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}
