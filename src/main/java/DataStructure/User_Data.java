/*
 * Holds one user group's settings: an output and an input record per channel, with every slot
 * filled with a fresh object by the constructor.
 */
package DataStructure;

import comon.ScalpInfo;

public class User_Data {
	public User_Data()
	{
		int i;
		
		for(i = 0;i < ScalpInfo.OUT_CH_MAX_USE;i++)
			this.receive_output[i] = new Output_Data();
		
		for(i = 0;i < ScalpInfo.IN_CH_MAX_USE;i++)
			this.receive_input[i] = new Input_Data();
	}

	public Output_Data[]		receive_output 		= new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
	public Input_Data[]		receive_input		= new Input_Data[ScalpInfo.IN_CH_MAX_USE];

}
