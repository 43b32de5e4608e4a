package util;

public class byteUtil {
	/**
	 * Bytes as upper-case hex pairs separated by spaces, for the log.
	 */
	public static String ByteArrToHex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			if (sb.length() > 0) sb.append(' ');
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}
}
