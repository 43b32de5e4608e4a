/*
 * Keeps process-wide device parameters in static arrays grouped by role: received, to send,
 * default, bypass and link scratch copies. The output and input arrays are sized by the channel
 * counts, and there are also received user groups plus single system and player records. The
 * arrays are created with the class but hold nulls. The constructor fills every slot with a fresh
 * object, so elements stay null until getInstance or new Data() first runs, and each later
 * construction replaces them all.
 */
package DataStructure;

import comon.Common;
import comon.ScalpInfo;

public class Data {

	public Data()
	{
		int i;
		for(i = 0;i < Common.MAX_UI_GROUP+1;i++)
		{
			receive_user[i]	= new User_Data();
		}
		for(i = 0;i < ScalpInfo.OUT_CH_MAX_USE;i++)
		{
			receive_ouput[i]		= new Output_Data();
			send_ouput[i] 		= new Output_Data();
			default_ouput[i] 	= new Output_Data();
			bypass_ouput[i] 	= new Output_Data();
			link_output_temp[i]	= new Output_Data();
		}
		for(i = 0;i < ScalpInfo.IN_CH_MAX_USE;i++)
		{
			receive_input[i] 		= new Input_Data();
			send_input[i]			= new Input_Data();
			default_input[i]		= new Input_Data();
			bypass_input[i]			= new Input_Data();
			link_input_temp[i]		= new Input_Data();
		}
	}

	private static Data instance;
	/**
	 * Lazily builds the one instance under the class lock, which is also the step that fills the
	 * static arrays on first use.
	 */
	public static synchronized Data getInstance() {
		if (instance == null) {
			instance = new Data();
		}
		return instance;
	}




	/**
	 * Shared static buffer of 816 ints, zeroed at class load.
	 */
	public static int DataBuf[] = new int[816];
	
	public static Output_Data[] receive_ouput = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
	public static Input_Data[] 	receive_input = new Input_Data[ScalpInfo.IN_CH_MAX_USE];
	/**
	 * Has one more slot than MAX_UI_GROUP, matching the constructor loop.
	 */
	public static User_Data[] 	receive_user  = new User_Data[Common.MAX_UI_GROUP+1];
	
	public static System_Data   receive_sys    = new System_Data();
	public static Music_Data    receive_player = new Music_Data();


	public static Output_Data[] link_output_temp = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
	public static Input_Data[] 	link_input_temp  = new Input_Data[ScalpInfo.IN_CH_MAX_USE];

	public static Output_Data[] send_ouput = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
	public static Input_Data[] 	send_input = new Input_Data[ScalpInfo.IN_CH_MAX_USE];
	public static System_Data   send_sys   = new System_Data();
	public static Music_Data    send_player = new Music_Data();
	


	public static Output_Data[] default_ouput = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
	public static Input_Data[] 	default_input = new Input_Data[ScalpInfo.IN_CH_MAX_USE];
	public static Output_Data[] bypass_ouput = new Output_Data[ScalpInfo.OUT_CH_MAX_USE];
	public static Input_Data[] 	bypass_input = new Input_Data[ScalpInfo.IN_CH_MAX_USE];

}
