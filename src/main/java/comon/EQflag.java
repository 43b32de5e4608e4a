package comon;

/**
 * EQ tables. FREQ241: 241 frequencies from 20 to 20000 Hz, 1/24 octave apart (ascending).
 * EQ_BW: the Q of bandwidth index i (raw width i+4, i.e. 0.09+0.01*i octaves, as the curve draws it).
 */
public class EQflag {
	public static double[] FREQ241 = new double[241];
	public static double[] EQ_BW = new double[292];

	static {
		for (int i = 0; i < FREQ241.length; i++) {
			FREQ241[i] = Math.round(20 * Math.pow(1000, i / 240.0) * 100) / 100.0;
		}
		for (int i = 0; i < EQ_BW.length; i++) {
			double p = Math.pow(2, 0.09 + 0.01 * i);
			EQ_BW[i] = Math.sqrt(p) / (p - 1);
		}
	}
}
