package Valritix;

/**
 * "notify" values of the valriTix_broadcastReceiver broadcast.
 */
public class ValriTixInfo {
	public static final String BoardCast_ConnectToDevice = "ConnectToDevice";
}
