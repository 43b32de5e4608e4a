/*
 * Groups an info record, an output array and a system record under one object, each reachable
 * through a getter; the two outPuts slots start null.
 */
package DataStructure;

import comon.bean.Info;

public class JsonData {
    public Info info = new Info();
    public Output_Data[] outPuts = new Output_Data[2];
    public System_Data system = new System_Data();

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
    }

    public Output_Data[] getOutPuts() {
        return outPuts;
    }

    public void setOutPuts(Output_Data[] outPuts) {
    }

    public System_Data getSystem() {
        return system;
    }

    public void setSystem(System_Data system) {
    }
}
