package Voting;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class GrabSenateVotes{
	
	public static void main(String[] args) throws Exception {
		GrabSenateVotes gsv = new GrabSenateVotes(args);
		gsv.getVotes();
	}
	
	public int congressnum;
	public String congressstr; // congressnum after padding with leading zeros to make 3 digits long
	public String outputfile;

	public GrabSenateVotes(String[] args){
		try{
			congressnum = Integer.parseInt(args[0]);
			outputfile = args[1];
			congressstr = "" + congressnum;
			while (congressstr.length() < 3){
				congressstr = "0" + congressstr;
			}
		}
		catch (Exception e){
			printUsage();
			System.out.flush();
			e.printStackTrace();
			System.exit(1);
		}
		System.out.println("Pulling votes from congress #" + congressnum + " and writing to XML file " + outputfile);
		System.out.println("This may take a few minutes...");
	}
	
	public void printUsage(){
		System.out.println("GrabSenateVotes.jar: fills a directory with XML files from the Senate website.");
		System.out.println("For Sessions 1 and 2, it increments the vote number until there's no web page with that number.");
		System.out.println("\nUsage: java -jar GrabSenateVotes.jar <congress_number> <output_file>");
		System.out.println("Arguments:");
		System.out.println("\t<congress_number> the number in congress.");
		System.out.println("\t<output_file> the name of the output file (should have a '.xml' extension).");
		System.out.println("An example run to get the 109th Congress votes:");
		System.out.println("java -jar GrabSenateVotes.jar 109 Congress109.xml");
		System.out.println();
	}

	public String getURLString(int sessionnum, int votenum){
		String votenumstr = "" + votenum;
		while (votenumstr.length() < 5){
			 votenumstr = "0" + votenumstr;
		}
		String url = "http://www.senate.gov/legislative/LIS/roll_call_votes/vote" + congressstr + sessionnum + "/" + "vote_" +
			congressstr + "_" + sessionnum + "_" + votenumstr + ".xml";
		return url;
	}

	public void getVotes() throws Exception {
		BufferedWriter out = new BufferedWriter(new FileWriter(new File(outputfile)));
		try{
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			out.write("<fullcongress" + congressstr + ">\n");
			for (int sessionnum = 1; sessionnum <= 2; sessionnum++){
				System.out.println("Session " + sessionnum);
				int votenum = 1;
				String urlstring = getURLString(sessionnum, votenum);
				while (GrabHTML.exists(urlstring)){
					if (votenum == 1 || votenum % 50 == 0) System.out.println("  pulling vote #" + votenum + "...");
					GrabHTML.appendPage(urlstring, out);
					votenum++;
					urlstring = getURLString(sessionnum, votenum);
				}
				votenum--;
				System.out.println(" There were " + votenum + " votes.");
			}
			out.write("</fullcongress" + congressstr + ">\n");
		}
		finally{
			out.close();
		}
	}

}
