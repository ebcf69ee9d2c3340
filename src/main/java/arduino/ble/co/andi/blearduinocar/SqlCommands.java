/*
 * Holds one set of command strings, a string for each car action: the eight movement directions,
 * stop, on and off for front lights, back lights, horn and extra, eleven speed steps from 0 to 100
 * in tens, and stop-all, plus an integer id. Values are filled either by one of the two full
 * constructors or by the setters after the empty constructor, and they are read back through the
 * matching getters. Every setter and getter is a plain field assignment or read, with no check,
 * conversion or default, so a null passed in is returned as null.
 */
package arduino.ble.co.andi.blearduinocar;

public class SqlCommands {
    /**
     * Record id, kept apart from the command strings; it is 0 unless it is set by the id
     * constructor or setID.
     */
    int _id;
    /**
     * Movement commands: the four directions, the four diagonals such as forward-left, and a
     * single stop.
     */
    String _forward;
    String _back;
    String _left;
    String _right;
    String _forwardLeft;
    String _forwardRight;
    String _backLeft;
    String _backRight;
    String _stop;
    /**
     * Paired on and off commands for each switchable feature, the two lights, the horn and the
     * extra output.
     */
    String _frontLightsOn;
    String _frontLightsOff;
    String _backLightsOn;
    String _backLightsOff;
    String _hornOn;
    String _hornOff;
    String _extraOn;
    String _extraOff;
    /**
     * One command per speed step, from 0 to 100 in steps of 10, eleven fields in all.
     */
    String _speed_0;
    String _speed_10;
    String _speed_20;
    String _speed_30;
    String _speed_40;
    String _speed_50;
    String _speed_60;
    String _speed_70;
    String _speed_80;
    String _speed_90;
    String _speed_100;
    /**
     * A separate command from _stop, kept alongside the speed and accessory commands.
     */
    String _stopAll;

    /**
     * Leaves every string null and the id 0, so that the fields can be filled one by one through
     * the setters.
     */
    public SqlCommands(){
    }

    /**
     * Takes the id first, then the 29 command strings in the same order as the fields, so
     * arguments must be passed in that exact order to land in the right fields.
     */
    public SqlCommands(int id, String forward,String back,
                       String left,String right,String forwardLeft,String forwardRight,
                       String backLeft,String backRight,String stop,String frontLightsOn,String frontLightsOff,
                       String backLightsOn,String backLightsOff,String hornOn, String hornOff,String extraOn, String extraOff,
                       String speed0,String speed10,String speed20,String speed30,String speed40,String speed50,
                       String speed60,String speed70, String speed80, String speed90,String speed100,String stopAll){
        this._id = id;
        this._forward = forward;
        this._back = back;
        this._left = left;
        this._right = right;
        this._forwardLeft = forwardLeft;
        this._forwardRight = forwardRight;
        this._backLeft = backLeft;
        this._backRight = backRight;
        this._stop = stop;
        this._frontLightsOn = frontLightsOn;
        this._frontLightsOff = frontLightsOff;
        this._backLightsOn = backLightsOn;
        this._backLightsOff = backLightsOff;
        this._hornOn = hornOn;
        this._hornOff = hornOff;
        this._extraOn = extraOn;
        this._extraOff = extraOff;
        this._speed_0 = speed0;
        this._speed_10 = speed10;
        this._speed_20 = speed20;
        this._speed_30 = speed30;
        this._speed_40 = speed40;
        this._speed_50 = speed50;
        this._speed_60 = speed60;
        this._speed_70 = speed70;
        this._speed_80 = speed80;
        this._speed_90 = speed90;
        this._speed_100 = speed100;
        this._stopAll = stopAll;
    }

    /**
     * Same argument order as the id constructor but without the id, which therefore keeps its
     * default of 0 until setID is called.
     */
    public SqlCommands(String forward,String back,
                       String left,String right,String forwardLeft,String forwardRight,
                       String backLeft,String backRight,String stop,String frontLightsOn,String frontLightsOff,
                       String backLightsOn,String backLightsOff,String hornOn, String hornOff,String extraOn, String extraOff,
                       String speed0,String speed10,String speed20,String speed30,String speed40,String speed50,
                       String speed60,String speed70, String speed80, String speed90,String speed100,String stopAll){

        this._forward = forward;
        this._back = back;
        this._left = left;
        this._right = right;
        this._forwardLeft = forwardLeft;
        this._forwardRight = forwardRight;
        this._backLeft = backLeft;
        this._backRight = backRight;
        this._stop = stop;
        this._frontLightsOn = frontLightsOn;
        this._frontLightsOff = frontLightsOff;
        this._backLightsOn = backLightsOn;
        this._backLightsOff = backLightsOff;
        this._hornOn = hornOn;
        this._hornOff = hornOff;
        this._extraOn = extraOn;
        this._extraOff = extraOff;
        this._speed_0 = speed0;
        this._speed_10 = speed10;
        this._speed_20 = speed20;
        this._speed_30 = speed30;
        this._speed_40 = speed40;
        this._speed_50 = speed50;
        this._speed_60 = speed60;
        this._speed_70 = speed70;
        this._speed_80 = speed80;
        this._speed_90 = speed90;
        this._speed_100 = speed100;
        this._stopAll = stopAll;
    }

    /**
     * Sets only the id; the command strings are left as they are.
     */
    public void setID(int id){
        this._id = id;
    }
    /**
     * Each setter overwrites one command string as given, and none of them touches any other
     * field.
     */
    public void setForward(String forward){this._forward = forward;}
    public void setBack(String back){this._back = back;}
    public void setLeft(String left){this._left = left;}
    public void setRight(String right){this._right = right;}
    public void setForwardLeft(String forwardLeft){this._forwardLeft = forwardLeft;}
    public void setForwardRight(String forwardRight){this._forwardRight = forwardRight;}
    public void setBackLeft(String backLeft){this._backLeft = backLeft;}
    public void setBackRight(String backRight){this._backRight = backRight;}
    public void setStop(String stop){this._stop = stop;}
    public void setFrontLightsOn(String frontLightsOn){this._frontLightsOn = frontLightsOn;}
    public void setFrontLightsOff(String frontLightsOff){this._frontLightsOff = frontLightsOff;}
    public void setBackLightsOn(String backLightsOn){this._backLightsOn = backLightsOn;}
    public void setBackLightsOff(String backLightsOff){this._backLightsOff = backLightsOff;}
    public void setHornOn(String hornOn){this._hornOn = hornOn;}
    public void setHornOff(String hornOff){this._hornOff = hornOff;}
    public void setExtraOn(String extraOn){this._extraOn = extraOn;}
    public void setExtraOff(String extraOff){this._extraOff = extraOff;}
    /**
     * The speed setters map one to one onto the speed fields, so setSpeed50 writes only _speed_50.
     */
    public void setSpeed0(String speed0){this._speed_0 = speed0;}
    public void setSpeed10(String speed10){this._speed_10 = speed10;}
    public void setSpeed20(String speed20){this._speed_20 = speed20;}
    public void setSpeed30(String speed30){this._speed_30 = speed30;}
    public void setSpeed40(String speed40){this._speed_40 = speed40;}
    public void setSpeed50(String speed50){this._speed_50 = speed50;}
    public void setSpeed60(String speed60){this._speed_60 = speed60;}
    public void setSpeed70(String speed70){this._speed_70 = speed70;}
    public void setSpeed80(String speed80){this._speed_80 = speed80;}
    public void setSpeed90(String speed90){this._speed_90 = speed90;}
    public void setSpeed100(String speed100){this._speed_100 = speed100;}
    public void setStopAll(String stopAll){this._stopAll = stopAll;}

    //Get methods
    public int getID(){
        // Returns the stored id, or 0 if it was never set.
        return this._id;
    }
    /**
     * Each getter returns the stored string for one command, or null if nothing was ever assigned
     * to it.
     */
    public String getForward(){return this._forward;}
    public String getBack(){return this._back;}
    public String getLeft(){return this._left;}
    public String getRight(){return this._right;}
    public String getForwardLeft(){return this._forwardLeft;}
    public String getForwardRight(){return this._forwardRight;}
    public String getBackLeft(){return this._backLeft;}
    public String getBackRight(){return this._backRight;}
    public String getStop(){return this._stop;}
    public String getFrontLightsOn(){return this._frontLightsOn;}
    public String getFrontLightsOff(){return this._frontLightsOff;}
    public String getBackLightsOn(){return this._backLightsOn;}
    public String getBackLightsOff(){return this._backLightsOff;}
    public String getHornOn(){return this._hornOn;}
    public String getHornOff(){return this._hornOff;}
    public String getExtraOn(){return this._extraOn;}
    public String getExtraOff(){return this._extraOff;}
    /**
     * The speed getters return the command for one step each, from getSpeed0 up to getSpeed100.
     */
    public String getSpeed0(){return this._speed_0;}
    public String getSpeed10(){return this._speed_10;}
    public String getSpeed20(){return this._speed_20;}
    public String getSpeed30(){return this._speed_30;}
    public String getSpeed40(){return this._speed_40;}
    public String getSpeed50(){return this._speed_50;}
    public String getSpeed60(){return this._speed_60;}
    public String getSpeed70(){return this._speed_70;}
    public String getSpeed80(){return this._speed_80;}
    public String getSpeed90(){return this._speed_90;}
    public String getSpeed100(){return this._speed_100;}
    public String getStopAll(){return this._stopAll;}
}
