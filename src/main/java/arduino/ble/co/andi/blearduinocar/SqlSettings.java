/*
 * Holds one settings record: an int id, three byte values and twelve float values, six with names
 * ending in UP and six ending in USER. Each field has a plain setter and getter that add no checks
 * or conversions.
 */
package arduino.ble.co.andi.blearduinocar;

public class SqlSettings {

	/**
	 * The fields are package-private, so other classes in this package can read and write them
	 * directly, bypassing the accessors.
	 */
	int _id;
	/**
	 * Byte fields hold values from -128 to 127, so a caller passing an int literal or variable
	 * must cast it.
	 */
	byte _holding;
	byte _dynamicVelocity;
	byte _dataStream;
	float _accelFwdMaxUP;
	float _accelFwdMinUP;
	float _accelBakMaxUP;
	float _accelBakMinUP;
	float _accelLftMinUP;
	float _accelRgtMinUP;
	float _accelFwdMaxUSER;
	float _accelFwdMinUSER;
	float _accelBakMaxUSER;
	float _accelBakMinUSER;
	float _accelLftMinUSER;
	float _accelRgtMinUSER;

	/**
	 * Leaves every field at its Java default: 0 for the id and bytes, and 0.0f for the floats.
	 */
	public SqlSettings() {
	}

	/**
	 * Arguments map to fields by position, even where names differ (dinamicVel goes to
	 * _dynamicVelocity, bkw to Bak). The float order within each group is forward max, forward
	 * min, back max, back min, left min, right min.
	 */
	public SqlSettings(int id, byte holding , byte dinamicVel, byte dataStream, float max_fwd_up, float min_fwd_up, float max_bkw_up, float min_bkw_up,
					   float min_lft_up, float min_rgt_up, float max_fwd_user, float min_fwd_user, float max_bkw_user, float min_bkw_user, float min_lft_user,
					   float min_rgt_user){
		this._id = id;
		this._holding = holding;
		this._dynamicVelocity = dinamicVel;
		this._dataStream = dataStream;
		this._accelFwdMaxUP = max_fwd_up;
		this._accelFwdMinUP = min_fwd_up;
		this._accelBakMaxUP = max_bkw_up;
		this._accelBakMinUP = min_bkw_up;
		this._accelLftMinUP = min_lft_up;
		this._accelRgtMinUP = min_rgt_up;
		this._accelFwdMaxUSER = max_fwd_user;
		this._accelFwdMinUSER = min_fwd_user;
		this._accelBakMaxUSER = max_bkw_user;
		this._accelBakMinUSER = min_bkw_user;
		this._accelLftMinUSER = min_lft_user;
		this._accelRgtMinUSER = min_rgt_user;
	}

	/**
	 * Same mapping as the constructor above, minus the id, which stays 0 until setID is called.
	 */
	public SqlSettings(byte holding , byte dinamicVel, byte dataStream, float max_fwd_up, float min_fwd_up, float max_bkw_up, float min_bkw_up,
					   float min_lft_up, float min_rgt_up, float max_fwd_user, float min_fwd_user, float max_bkw_user, float min_bkw_user, float min_lft_user,
					   float min_rgt_user){
		this._holding = holding;
		this._dynamicVelocity = dinamicVel;
		this._dataStream = dataStream;
		this._accelFwdMaxUP = max_fwd_up;
		this._accelFwdMinUP = min_fwd_up;
		this._accelBakMaxUP = max_bkw_up;
		this._accelBakMinUP = min_bkw_up;
		this._accelLftMinUP = min_lft_up;
		this._accelRgtMinUP = min_rgt_up;
		this._accelFwdMaxUSER = max_fwd_user;
		this._accelFwdMinUSER = min_fwd_user;
		this._accelBakMaxUSER = max_bkw_user;
		this._accelBakMinUSER = min_bkw_user;
		this._accelLftMinUSER = min_lft_user;
		this._accelRgtMinUSER = min_rgt_user;
	}

	public void setID(int id){
		this._id = id;
	}
	
	public void setHolding(byte holding ){
		this._holding = holding;
	}
	
	public void setDynamicVelocity(byte dinamicVel){
		this._dynamicVelocity = dinamicVel;
	}
	
	public void setDataStream(byte dataStream){
		this._dataStream = dataStream;
	}

	public void setAccelFwdMaxUP(float max_fwd_up){
		this._accelFwdMaxUP = max_fwd_up;
	}

	public void setAccelFwdMinUP(float min_fwd_up){
		this._accelFwdMinUP = min_fwd_up;
	}

	public void setAccelBakMaxUP(float max_bkw_up){
		this._accelBakMaxUP = max_bkw_up;
	}

	public void setAccelBakMinUP(float min_bkw_up){
		this._accelBakMinUP = min_bkw_up;
	}

	public void setAccelLftMinUP(float min_lft_up){
		this._accelLftMinUP = min_lft_up;
	}

	public void setAccelRgtMinUP(float min_rgt_up){
		this._accelRgtMinUP = min_rgt_up;
	}

	public void setAccelFwdMaxUSER(float max_fwd_user){
		this._accelFwdMaxUSER = max_fwd_user;
	}

	public void setAccelFwdMinUSER(float min_fwd_user){
		this._accelFwdMinUSER = min_fwd_user;
	}

	public void setAccelBakMaxUSER(float max_bkw_user){
		this._accelBakMaxUSER = max_bkw_user;
	}

	public void setAccelBakMinUSER(float min_bkw_user){
		this._accelBakMinUSER = min_bkw_user;
	}

	public void setAccelLftMinUSER(float min_lft_user){
		this._accelLftMinUSER = min_lft_user;
	}

	public void setAccelRgtMinUSER(float min_rgt_user){
		this._accelRgtMinUSER = min_rgt_user;
	}
	

	
	
	/**
	 * Returns whatever the constructor or setID last stored, or 0 if neither set it.
	 */
	public int getID(){
		return this._id;
	}
	
	public byte getHolding(){
		return this._holding;
	}
	
	public byte getDynamicVelocity(){
		return this._dynamicVelocity;
	}
	
	public byte getDataStream(){
		return this._dataStream;
	}
	
	public float getAccelFwdMaxUP(){
		return this._accelFwdMaxUP;
	}

	public float getAccelFwdMinUP(){
		return this._accelFwdMinUP;
	}

	public float getAccelBakMaxUP(){
		return this._accelBakMaxUP;
	}

	public float getAccelBakMinUP(){
		return this._accelBakMinUP;
	}

	public float getAccelLftMinUP(){
		return this._accelLftMinUP;
	}

	public float getAccelRgtMinUP(){
		return this._accelRgtMinUP;
	}

	public float getAccelFwdMaxUSER(){
		return this._accelFwdMaxUSER;
	}

	public float getAccelFwdMinUSER(){
		return this._accelFwdMinUSER;
	}

	public float getAccelBakMaxUSER(){
		return this._accelBakMaxUSER;
	}

	public float getAccelBakMinUSER(){
		return this._accelBakMinUSER;
	}

	public float getAccelLftMinUSER(){
		return this._accelLftMinUSER;
	}

	public float getAccelRgtMinUSER(){
		return this._accelRgtMinUSER;
	}
}
