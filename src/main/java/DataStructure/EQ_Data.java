package DataStructure;

/**
 * One EQ band. level 600 is 0 dB (0.1 dB steps); bw is the width index.
 */
public class EQ_Data {
	public int freq;
	public int level;
	public int bw;
	public int shf_db;
	public int type;
}
