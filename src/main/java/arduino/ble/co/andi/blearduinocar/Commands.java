/*
 * Lets the user assign a character from the R.array.caracteres list to each of 29 car commands,
 * one Spinner per command, and saves the set. onCreate binds the spinners and loads row 1 from
 * SqlCommandsHandler, or seeds and stores defaults when the table is empty, then selects each
 * spinner's stored character. onItemSelected copies every later selection into commandChars. The
 * Save button runs checkNoRepeat, and only when all 29 characters differ does it update row 1,
 * return the characters as extras and finish. Index i means the same command in spinIDs,
 * spinComandos, spinBackgrounds, commandChars and commandNames, so the five arrays must stay
 * aligned.
 */
package arduino.ble.co.andi.blearduinocar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class Commands  extends Activity implements AdapterView.OnItemSelectedListener{
	private static final String TAG = "CommandsActivity";
	
	/**
	 * Parallel arrays of 29 slots, all indexed by command number; changing the count means
	 * changing every array, every 29-bound loop and the SqlCommands argument lists together.
	 */
	Spinner [] spinComandos= new Spinner [29];
	/**
	 * Original spinner backgrounds, kept so checkNoRepeat can undo the red marking from an earlier
	 * failed save.
	 */
	Drawable [] spinBackgrounds= new Drawable [29];
	int [] spinIDs = new int[29];
	String [] commandChars = new String [29];
	String [] commandNames= new String [29];

    /**
     * A single adapter shared by all 29 spinners, so getPosition gives the same index for a
     * character on any of them.
     */
    ArrayAdapter<CharSequence> charAdapter;
    
    Button saveButton, defaultsButton;
    
/**
 * Owns the stored command set; this activity only ever reads or writes the row with id 1.
 */
SqlCommandsHandler sqlHandler;

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	      setContentView(R.layout.commands);
	            
	    	spinIDs[0]= R.id.spinForward;
	    	spinIDs[1]= R.id.spinBack; 
	    	spinIDs[2]= R.id.spinLeft; 
	    	spinIDs[3]= R.id.spinRight; 
	    	spinIDs[4]= R.id.spinForwardLeft; 
	    	spinIDs[5]= R.id.spinForwardRight; 
	    	spinIDs[6]= R.id.spinBackLeft; 
	    	spinIDs[7]= R.id.spinBackRight; 
	    	spinIDs[8]= R.id.spinStop; 
	    	spinIDs[9]= R.id.spinFrontOn; 
	    	spinIDs[10]= R.id.spinFrontOff; 
	    	spinIDs[11]= R.id.spinBackOn;
	    	spinIDs[12]= R.id.spinBackOff;
	    	spinIDs[13]= R.id.spinHornOn; 	
	    	spinIDs[14]= R.id.spinHornOff; 
	    	spinIDs[15]= R.id.spinExtraOn; 
	    	spinIDs[16]= R.id.spinExtraOff; 
	    	spinIDs[17]= R.id.spinSpeed0Cmd;
	    	spinIDs[18]= R.id.spinSpeed10Cmd;
	    	spinIDs[19]= R.id.spinSpeed20Cmd;
	    	spinIDs[20]= R.id.spinSpeed30Cmd;
	    	spinIDs[21]= R.id.spinSpeed40Cmd;
	    	spinIDs[22]= R.id.spinSpeed50Cmd;
	    	spinIDs[23]= R.id.spinSpeed60Cmd;
	    	spinIDs[24]= R.id.spinSpeed70Cmd;
	    	spinIDs[25]= R.id.spinSpeed80Cmd;
	    	spinIDs[26]= R.id.spinSpeed90Cmd;
	    	spinIDs[27]= R.id.spinSpeed100Cmd;	  
	    	spinIDs[28]= R.id.spinStopAllCmd;
	    	
	    	// Built from the string array resource; getPosition later looks characters up in this
	    	// list and returns -1 for one that is not in it.
	    	charAdapter = ArrayAdapter.createFromResource(this, R.array.caracteres, android.R.layout.simple_spinner_item);
	    	charAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    	
	    	// The order of spinIDs fixes which spinner gets which index, and that index must match
	    	// the order of commandChars and commandNames.
	    	for (int spinCommandsIndex=0; spinCommandsIndex<29; spinCommandsIndex++){	    		
	    		spinComandos[spinCommandsIndex]= (Spinner) findViewById(spinIDs[spinCommandsIndex]);
	    		spinComandos[spinCommandsIndex].setOnItemSelectedListener(this);
	    		spinComandos[spinCommandsIndex].setAdapter(charAdapter);
	    		// Captured right after binding, before checkNoRepeat has painted anything red.
	    		spinBackgrounds[spinCommandsIndex]= spinComandos[spinCommandsIndex].getBackground();
	    	 }
	    	
	    	sqlHandler = new SqlCommandsHandler(Commands.this);
	    	// An empty table means first run: the defaults are written as a new row, and every
	    	// later launch takes the else branch and reads row 1.
	    	if (sqlHandler.getAllCommands().size()==0){
		    	//write the default commands into the database	    
		    	commandChars[0]="F";
		    	commandChars[1]="B";
		    	commandChars[2]="L";
		    	commandChars[3]="R";
		    	commandChars[4]="G";
		    	commandChars[5]="I";
		    	commandChars[6]="H";
		    	commandChars[7]="J";
		    	commandChars[8]="S";
		    	commandChars[9]="W";
		    	commandChars[10]="w";
		    	commandChars[11]="U";
		    	commandChars[12]="u";
		    	commandChars[13]="V";
		    	commandChars[14]="v";
		    	commandChars[15]="X";
		    	commandChars[16]="x";
		    	commandChars[17]="0";
		    	commandChars[18]="1";
		    	commandChars[19]="2";
		    	commandChars[20]="3";
		    	commandChars[21]="4";
		    	commandChars[22]="5";
		    	commandChars[23]="6";
		    	commandChars[24]="7";
		    	commandChars[25]="8";
		    	commandChars[26]="9";
		    	commandChars[27]="q";
		    	commandChars[28]="D";	    
		    	
		
		    	// The 29 arguments go in index order 0 to 28, the same order the getters are read
		    	// back in the else branch; swapping any two would swap commands after a restart.
		    	SqlCommands newCommands = new SqlCommands(commandChars[0],commandChars[1],commandChars[2],commandChars[3],commandChars[4],
			    	commandChars[5],commandChars[6],commandChars[7],commandChars[8],commandChars[9],commandChars[10],
			    	commandChars[11],commandChars[12],commandChars[13],commandChars[14],commandChars[15],commandChars[16],commandChars[17],
			     	commandChars[18],commandChars[19],commandChars[20],commandChars[21],commandChars[22],commandChars[23],commandChars[24],
			     	commandChars[25],commandChars[26],commandChars[27],commandChars[28]);
		    
		    	// Inserts rather than updates, because no row exists yet; the Save button later
		    	// updates row 1.
		    	sqlHandler.addCommands(newCommands);
	    	}
	    	else{
		    	//read the user defined commands from the database	    	
		    	SqlCommands commands = sqlHandler.getCommandsById(1);
		    	
		     	// Getter order matches spinIDs, so for example getSpeed0 fills index 17, the
		     	// spinSpeed0Cmd spinner.
		     	commandChars[0] = commands.getForward();
		    	commandChars[1] = commands.getBack();
		    	commandChars[2] = commands.getLeft();
		    	commandChars[3] = commands.getRight();
		    	commandChars[4] = commands.getForwardLeft();
		    	commandChars[5] = commands.getForwardRight();
		    	commandChars[6] = commands.getBackLeft();
		    	commandChars[7] = commands.getBackRight();
		    	commandChars[8] = commands.getStop();
		    	commandChars[9] = commands.getFrontLightsOn();
		    	commandChars[10] = commands.getFrontLightsOff();
		    	commandChars[11] = commands.getBackLightsOn();
		    	commandChars[12] = commands.getBackLightsOff();
		    	commandChars[13] = commands.getHornOn();
		    	commandChars[14] = commands.getHornOff();
		    	commandChars[15] = commands.getExtraOn();
		    	commandChars[16] = commands.getExtraOff();
		    	commandChars[17] = commands.getSpeed0();
		    	commandChars[18] = commands.getSpeed10();
		    	commandChars[19] = commands.getSpeed20();
		    	commandChars[20] = commands.getSpeed30();
		    	commandChars[21] = commands.getSpeed40();
		    	commandChars[22] = commands.getSpeed50();
		    	commandChars[23] = commands.getSpeed60();
		    	commandChars[24] = commands.getSpeed70();
		    	commandChars[25] = commands.getSpeed80();
		    	commandChars[26] = commands.getSpeed90();
		    	commandChars[27] = commands.getSpeed100();
		    	commandChars[28] = commands.getStopAll();
	    	}
	    	
	    	// Extra keys for the reply intent, one per index; the activity that started this one
	    	// reads the characters back by these names.
	    	commandNames[0]="FORWARD";
	    	commandNames[1]="BACK";
	    	commandNames[2]="LEFT";
	    	commandNames[3]="RIGHT";
	    	commandNames[4]="FORWARD_LEFT";
	    	commandNames[5]="FORWARD_RIGHT";
	    	commandNames[6]="BACK_LEFT";
	    	commandNames[7]="BACK_RIGHT";
	    	commandNames[8]="STOP";
	    	commandNames[9]="FRONT_ON";
	    	commandNames[10]="FRONT_OFF";
	    	commandNames[11]="BACK_ON";
	    	commandNames[12]="BACK_OFF";
	    	commandNames[13]="HORN_ON";
	    	commandNames[14]="HORN_OFF";
	    	commandNames[15]="EXTRA_ON";
	    	commandNames[16]="EXTRA_OFF";
	    	commandNames[17]="SPEED_0";
	    	commandNames[18]="SPEED_10";
	    	commandNames[19]="SPEED_20";
	    	commandNames[20]="SPEED_30";
	    	commandNames[21]="SPEED_40";
	    	commandNames[22]="SPEED_50";
	    	commandNames[23]="SPEED_60";
	    	commandNames[24]="SPEED_70";
	    	commandNames[25]="SPEED_80";
	    	commandNames[26]="SPEED_90";
	    	commandNames[27]="SPEED_100";
	    	commandNames[28]="STOP_ALL";
	    	
			// Puts each spinner on its stored character; commandChars already holds these values,
			// so any selection callbacks just write the same characters again.
			for(int commandsSpinCount=0;commandsSpinCount<29;commandsSpinCount++){				
				spinComandos [commandsSpinCount].setSelection(charAdapter.getPosition(commandChars[commandsSpinCount]));				
			}						
	    	       	    		
	    // UI Save button instance
		saveButton =(Button)findViewById(R.id.btnSave);
	    // Listener for the save Button to return to the main activity on click
		 saveButton.setOnClickListener(new View.OnClickListener() {	            
	                    @Override
	                    public void onClick(View v) {    
	                    	// checkNoRepeat returns true when it finds a duplicate, so the
	                    	// negation lets the save through only when every character is unique.
	                    	if (!checkNoRepeat()){
		                    	SqlCommands commands = new SqlCommands(commandChars[0],commandChars[1],commandChars[2],commandChars[3],commandChars[4],
		                			commandChars[5],commandChars[6],commandChars[7],commandChars[8],commandChars[9],commandChars[10],
		                			commandChars[11],commandChars[12],commandChars[13],commandChars[14],commandChars[15],commandChars[16],commandChars[17],
		                			commandChars[18],commandChars[19],commandChars[20],commandChars[21],commandChars[22],commandChars[23],commandChars[24],
		                			commandChars[25],commandChars[26],commandChars[27],commandChars[28]);
		                   	 	 // Overwrites the single stored row with the characters currently
		                   	 	 // in commandChars.
		                   	 	 sqlHandler.updateCommandsById(commands, 1);
		                   	 	 try {
									Intent replyIntent = new Intent();
									// Each command is sent as an extra, name to character, e.g.
									// FORWARD to "F" with the defaults.
									for (int repetir=0; repetir<29;repetir++){
		                   	 		    replyIntent.putExtra(commandNames [repetir],commandChars[repetir]);
									}
		                   	 	 	setResult(RESULT_OK, replyIntent);		               
		                   	 	 } catch (NumberFormatException ex) {
		                   	 	 	Log.e(TAG, "Parsing Error", ex);
		                   	 	 }
		                   	 	 // Reached only on a successful check; with duplicates the
		                   	 	 // activity stays open showing the error dialog and the red
		                   	 	 // spinners.
		                   	 	 finish();
	                    	}
	                }
		 });
		 defaultsButton =(Button)findViewById(R.id.btnDefaults);
		 defaultsButton.setOnClickListener(new View.OnClickListener() {	            
		 
          @Override
          public void onClick(View v) {
        	  // Same defaults as the first-run seed in onCreate; the two lists must be kept
        	  // identical by hand.
        	  String [] defaultCharacters = new String [29];
		    	defaultCharacters[0]="F";
		    	defaultCharacters[1]="B";
		    	defaultCharacters[2]="L";
		    	defaultCharacters[3]="R";
		    	defaultCharacters[4]="G";
		    	defaultCharacters[5]="I";
		    	defaultCharacters[6]="H";
		    	defaultCharacters[7]="J";
		    	defaultCharacters[8]="S";
		    	defaultCharacters[9]="W";
		    	defaultCharacters[10]="w";
		    	defaultCharacters[11]="U";
		    	defaultCharacters[12]="u";
		    	defaultCharacters[13]="V";
		    	defaultCharacters[14]="v";
		    	defaultCharacters[15]="X";
		    	defaultCharacters[16]="x";
		    	defaultCharacters[17]="0";
		    	defaultCharacters[18]="1";
		    	defaultCharacters[19]="2";
		    	defaultCharacters[20]="3";
		    	defaultCharacters[21]="4";
		    	defaultCharacters[22]="5";
		    	defaultCharacters[23]="6";
		    	defaultCharacters[24]="7";
		    	defaultCharacters[25]="8";
		    	defaultCharacters[26]="9";
		    	defaultCharacters[27]="q";
		    	defaultCharacters[28]="D";	    	
		    	// Only moves the spinners; commandChars changes through onItemSelected, and
		    	// nothing is written to the database until Save is pressed.
		    	for (int spinDefaultCount=0; spinDefaultCount<29;spinDefaultCount++){
				spinComandos[spinDefaultCount].setSelection(charAdapter.getPosition(defaultCharacters[spinDefaultCount]));
		    	}
          }
        });
    }

	// Store the character chosen on a spinner into the matching command slot
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
		// Maps the firing spinner back to its index by view id; the value is read from that
		// spinner's selected item rather than from pos.
		switch(parent.getId()){
		case R.id.spinForward:
			commandChars[0]=spinComandos[0].getSelectedItem().toString();
    		break;
		case R.id.spinBack:
			commandChars[1]=spinComandos[1].getSelectedItem().toString();
    		break;
		case R.id.spinLeft:
			commandChars[2]=spinComandos[2].getSelectedItem().toString();
    		break;
		case R.id.spinRight:
			commandChars[3]=spinComandos[3].getSelectedItem().toString();
    		break;
		case R.id.spinForwardLeft:
			commandChars[4]=spinComandos[4].getSelectedItem().toString();
    		break;
		case R.id.spinForwardRight:
			commandChars[5]=spinComandos[5].getSelectedItem().toString();
    		break;
		case R.id.spinBackLeft:
			commandChars[6]=spinComandos[6].getSelectedItem().toString();
    		break;
		case R.id.spinBackRight:
			commandChars[7]=spinComandos[7].getSelectedItem().toString();
    		break;
		case R.id.spinStop:
			commandChars[8]=spinComandos[8].getSelectedItem().toString();
    		break;
		case R.id.spinFrontOn:
			commandChars[9]=spinComandos[9].getSelectedItem().toString();
    		break;
		case R.id.spinFrontOff:
			commandChars[10]=spinComandos[10].getSelectedItem().toString();
    		break;
		case R.id.spinBackOn:
			commandChars[11]=spinComandos[11].getSelectedItem().toString();
    		break;
		case R.id.spinBackOff:
			commandChars[12]=spinComandos[12].getSelectedItem().toString();
    		break;
		case R.id.spinHornOn:
			commandChars[13]=spinComandos[13].getSelectedItem().toString();
    		break;
		case R.id.spinHornOff:
			commandChars[14]=spinComandos[14].getSelectedItem().toString();
    		break;
		case R.id.spinExtraOn:
			commandChars[15]=spinComandos[15].getSelectedItem().toString();
    		break;
		case R.id.spinExtraOff:
			commandChars[16]=spinComandos[16].getSelectedItem().toString();
    		break;
		case R.id.spinSpeed0Cmd:
			commandChars[17]=spinComandos[17].getSelectedItem().toString();
    		break;
		case R.id.spinSpeed10Cmd:
			commandChars[18]=spinComandos[18].getSelectedItem().toString();
    		break;
		case R.id.spinSpeed20Cmd:
			commandChars[19]=spinComandos[19].getSelectedItem().toString();
    		break;
		case R.id.spinSpeed30Cmd:
			commandChars[20]=spinComandos[20].getSelectedItem().toString();
    		break;
		case R.id.spinSpeed40Cmd:
			commandChars[21]=spinComandos[21].getSelectedItem().toString();
    		break;
		case R.id.spinSpeed50Cmd:
			commandChars[22]=spinComandos[22].getSelectedItem().toString();
    		break;
		case R.id.spinSpeed60Cmd:
			commandChars[23]=spinComandos[23].getSelectedItem().toString();
    		break;
		case R.id.spinSpeed70Cmd:
			commandChars[24]=spinComandos[24].getSelectedItem().toString();
    		break;
		case R.id.spinSpeed80Cmd:
			commandChars[25]=spinComandos[25].getSelectedItem().toString();
    		break;
		case R.id.spinSpeed90Cmd:
			commandChars[26]=spinComandos[26].getSelectedItem().toString();
    		break;
		case R.id.spinSpeed100Cmd:
			commandChars[27]=spinComandos[27].getSelectedItem().toString();
    		break;
		case R.id.spinStopAllCmd:
			commandChars[28]=spinComandos[28].getSelectedItem().toString();
    		break;
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Reports whether any two commands share a character: true means at least one duplicate, after
	 * showing an error dialog and painting both spinners of every clashing pair red; false leaves
	 * the original backgrounds in place.
	 */
	public boolean checkNoRepeat(){
		// Works on a snapshot of commandChars, so the check does not write to it. Red from an
		// earlier check is cleared first.
		String [] commandsTocheck = new String[29];
		int nextSpin=0;
		int doublePairs=0;
		for (int y=0;y<29;y++){
		commandsTocheck[y] = commandChars[y];
		spinComandos[y].setBackground(spinBackgrounds[y]);
		}
		// Flat list of pairs: entries 2k and 2k+1 are the two indexes of the k-th duplicate found.
		List<Integer> repeatedIndexes = new ArrayList<Integer>();
		// spinUpCount only counts 28 passes; nextSpin is the left index, 0 to 27, and the inner
		// loop compares it with every later index, so each of the 406 unordered pairs is checked
		// exactly once.
		for (int spinUpCount=28; spinUpCount>0; spinUpCount--){
			for (int spinDownCount=nextSpin+1; spinDownCount <=28;spinDownCount++){
				System.out.println(spinDownCount+"     "+nextSpin);
				String spinUpCommand = commandsTocheck[spinDownCount];
				String spinDownCommand = commandsTocheck[nextSpin];
				// Example: if indexes 0, 5 and 9 all hold "F", the pairs (0,5), (0,9) and (5,9)
				// match, giving doublePairs 3 and repeatedIndexes [5,0,9,0,9,5].
				if (spinUpCommand.equals(spinDownCommand)){
					repeatedIndexes.add(spinDownCount);
					repeatedIndexes.add(nextSpin);
					doublePairs=doublePairs+1;
					}
			}
			nextSpin=nextSpin+1;
		}
				
		// Any single match is enough to reject the whole set.
		if (doublePairs !=0){
			AlertDialog.Builder errorNrepeat = new AlertDialog.Builder(this);

			errorNrepeat.setTitle("Error");

			errorNrepeat.setMessage("There are 2 or more commands with the same character assignment")
			.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			            // The dialog only informs; dismissing it leaves the user on this screen to
			            // change the red spinners.
			            dialog.cancel();
			        }
			    });
			errorNrepeat.create().show();
			
			// Walks the pairs using the two-entry layout; an index in several pairs, like 0 above,
			// is simply painted again.
			for(int paintRepCount=0; paintRepCount<doublePairs; paintRepCount++){
			int paintIndex1= (paintRepCount*2);
			int paintIndex2= (paintRepCount*2)+1;
			// The red stays until the next call of this method restores the saved backgrounds at
			// its start.
			spinComandos[ repeatedIndexes.get(paintIndex1)].setBackgroundColor(getResources().getColor(R.color.Red));
			spinComandos[ repeatedIndexes.get(paintIndex2)].setBackgroundColor(getResources().getColor(R.color.Red));
			}
			return true;
		}
		else{
			return false;
		}	
	}
	
}
