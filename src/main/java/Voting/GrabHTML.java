package Voting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class GrabHTML {
	
	public static void getPage(String urlstring, String outputfile) throws Exception {
		URL url = new URL(urlstring);
		URLConnection connection = url.openConnection();
		BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		String strLine = "";
		BufferedWriter out = new BufferedWriter(new FileWriter(new File(outputfile)));
		try{
			while ((strLine = in.readLine()) != null) {
				out.write(strLine + "\n");
			}
		}
		finally{
			out.close();
		}
		in.close();
	}
	
	public static String getPage(String urlstring) throws Exception {
		URL url = new URL(urlstring);
		URLConnection connection = url.openConnection();
		String lines = "";
		BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		String strLine = "";
		while ((strLine = in.readLine()) != null) {
			lines += strLine;
		}
		in.close();
		return lines;
	}

	public static void getPage(String urlstring, BufferedWriter out) throws Exception {
		URL url = new URL(urlstring);
		URLConnection connection = url.openConnection();
		BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		String strLine = "";
		while ((strLine = in.readLine()) != null) {
			out.write(strLine + "\n");
		}
		in.close();
	}
	
	public static void appendPage(String urlstring, BufferedWriter out) throws Exception {
		URL url = new URL(urlstring);
		URLConnection connection = url.openConnection();
		BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		String strPage = "";
		String strLine = "";
		while ((strLine = in.readLine()) != null) {
			if (strLine.contains("<?xml")){
				if (strLine.contains("roll_call_vote"))
					strLine = "<roll_call_vote>";
				else strLine = "";
			}
			strPage = strPage + strLine + "\n";
		}
		in.close();
		
		ArrayList<String> uniquetags = getUniqueTags();
		boolean write = true;
		for (int i = 0; i < uniquetags.size(); i++){
			if (strPage.split(uniquetags.get(i)).length != 2){
				write = false;
				break;
			}
		}
		if (write){
			out.write(strPage);
			out.flush();
		}
		else System.out.println("\tskipping vote " + urlstring);
	}
	
	public static ArrayList<String> getUniqueTags(){
		ArrayList<String> list = new ArrayList<String>();
		list.add("<document>");
		list.add("<amendment>");
		return list;
	}
	
	public static boolean exists(String urlstring) throws Exception {
		URL url = new URL(urlstring);
		URLConnection connection = url.openConnection();
		try{
            connection.getInputStream();
            return true;
		}
		catch(FileNotFoundException e){
			return false;
		}
	}

}
