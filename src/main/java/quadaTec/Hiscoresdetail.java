/*
 * Holds one high-score entry, the score, player name and date text, which drawHighScore displays.
 */
package quadaTec;

public class Hiscoresdetail {
	
	public long score;
	public String name;
	public String date;
	
	
	public Hiscoresdetail(long scorejoueur, String namejoueur, String datescore) 
    {
    	this.score = scorejoueur;    	
    	this.name = namejoueur;   
    	this.date = datescore;
    }

}
