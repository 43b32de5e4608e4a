/*
 * Feeds hand-written JSON to JsonParser.populateData and checks the fields of Output_Data,
 * System_Data and music_info afterwards. The JSON keys do not all match the field names: "polarS"
 * lands in reduce_threshold and "HighVOL" in HighLevelVol. Number strings end up in int fields,
 * and arrays of objects fill both a Java array (EQ) and a list (file_info_name).
 */
package comon;

import static org.junit.Assert.assertEquals;

import DataStructure.Output_Data;
import DataStructure.System_Data;
import comon.bean.music_info;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A preset file's system block and one output, in the keys JsonExporter writes, read into the model. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void presetJsonIsReadIntoTheModel() throws Exception {
        Output_Data out = new Output_Data();
        // The EQ array holds two band objects, and the first assertion expects out.EQ to have
        // exactly two entries after the call.
        JsonParser.populateData(new JSONObject("{\"EQ\":[{\"freq\":1000,\"level\":640,\"bw\":28,\"shfDb\":3,\"type\":1},"
                + "{\"freq\":2000,\"level\":560,\"bw\":40,\"shfDb\":0,\"type\":0}],"
                + "\"mute\":1,\"gain\":450,\"polarS\":7,\"hFreq\":80,\"lLevel\":4,\"IN3Vol\":100,\"AllPassHz\":1200}"), out);
        assertEquals(2, out.EQ.length);
        assertEquals(1000, out.EQ[0].freq);
        assertEquals(640, out.EQ[0].level);
        assertEquals(3, out.EQ[0].shf_db);
        assertEquals(560, out.EQ[1].level);
        assertEquals(1, out.mute);
        assertEquals(450, out.gain);
        // "polarS" has no field of that name; its value 7 is expected in reduce_threshold.
        assertEquals(7, out.reduce_threshold);
        assertEquals(80, out.h_freq);
        assertEquals(4, out.l_level);
        assertEquals(100, out.IN3_Vol);
        assertEquals(1200, out.All_Pass_Hz);

        System_Data sys = new System_Data();
        JsonParser.populateData(new JSONObject("{\"UserGropName\":[{\"name\":[65]}],\"mainVol\":40,"
                + "\"inputSource\":2,\"out5SpkType\":6,\"HighVOL\":9,\"Pawss\":\"123456\"}"), sys);
        assertEquals(40, sys.main_vol);
        assertEquals(2, sys.input_source);
        assertEquals(6, sys.out5_spk_type);
        assertEquals(9, sys.HighLevelVol);
        // "Pawss" arrives as the string "123456" and is expected as the int 123456.
        assertEquals(123456, sys.Pawss);
    }

    @Test
    public void listObjectsAndNumberStringsAreRead() throws Exception {
        music_info folder = new music_info();
        JsonParser.populateData(new JSONObject("{\"file_info_name\":[{\"file_name\":\"one.mp3\",\"current_music_Id\":\"3\"}]}"), folder);
        assertEquals("one.mp3", folder.file_info_name.get(0).file_name);
        // The string "3" for current_music_Id is expected to come out as the int 3 inside the list
        // entry.
        assertEquals(3, folder.file_info_name.get(0).current_music_Id);
    }
}
