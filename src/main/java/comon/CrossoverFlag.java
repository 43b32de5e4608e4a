package comon;

/**
 * Speaker-type codes (as ManageUtil.GetOutputName names them) per default crossover band.
 */
public class CrossoverFlag {
	public static int[] HighFreq = {1, 7, 13, 16, 19};
	public static int[] MidFreq = {2, 8};
	public static int[] LowFreq = {3, 9, 14, 17};
	public static int[] MidHighFreq = {4, 10};
	public static int[] MidLowFreq = {5, 11};
	public static int[] SupperLowFreq = {22, 23, 24};
	public static int[] AllFreq = {};
	public static int[] SurroundFreq = {25, 26};
	public static int[] SkyFreq = {27, 28};
	public static int[] MidMidHFreq = {21};
	public static int[] MidMidMFreq = {20};
	public static int[] FAllFreq = {6, 12};
	public static int[] RAllFreq = {15, 18};
}
