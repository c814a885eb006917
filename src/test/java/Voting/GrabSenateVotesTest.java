/*
 * Tests the Senate vote grabber against a local stub web server instead of the real site. The stub
 * starts once on a free port and serves files under stubs/senate. The JVM's http.proxyHost and
 * http.proxyPort properties route requests for senate.gov URLs to it, so each URL's path maps to a
 * file in that folder. These properties are JVM-wide shared state, so a test that changes them
 * must restore them for the tests that follow.
 */
package Voting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import stubs.SenateSite;

public class GrabSenateVotesTest {

	static final String VOTES = "http://www.senate.gov/legislative/LIS/roll_call_votes/";
	static final String VOTE = VOTES + "vote1091/vote_109_1_00001.xml";
	static HttpServer site;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startSite() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through
		// getAddress().getPort().
		site = SenateSite.start("stubs/senate", 0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + site.getAddress().getPort());
	}

	@AfterClass
	public static void stopSite() {
		site.stop(0);
	}

	@Test
	public void writesTheKeptVotesOfBothSessionsUnderOneRoot() throws Exception {
		File out = tmp.newFile("Congress109.xml");
		GrabSenateVotes.main(new String[] {"109", out.getPath()});
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out).getDocumentElement();
		assertEquals("fullcongress109", root.getTagName());
		NodeList votes = root.getElementsByTagName("roll_call_vote");
		String got = "";
		for (int i = 0; i < votes.getLength(); i++) {
			Element vote = (Element) votes.item(i);
			got += vote.getElementsByTagName("session").item(0).getTextContent() + "/"
				+ vote.getElementsByTagName("vote_number").item(0).getTextContent() + " ";
		}
		// Each kept vote adds "session/vote_number " in document order, so session 1 votes must
		// come before session 2 and vote 2 of session 1 must be absent.
		assertEquals("1/1 1/3 2/1 ", got);
	}

	@Test
	public void keepsWhatItWroteWhenTheSiteCannotBeReached() throws Exception {
		File out = tmp.newFile();
		// Binding to port 0 and then closing the socket leaves a port with no listener, so a
		// request through it fails with ConnectException.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		try {
			GrabSenateVotes.main(new String[] {"109", out.getPath()});
			fail();
		} catch (ConnectException e) {
			// The root opening tag must already be in the file when the first fetch fails.
			assertTrue(Files.readString(out.toPath()).endsWith("<fullcongress109>\n"));
		} finally {
			// The stub's port is restored because later tests depend on it.
			System.setProperty("http.proxyPort", "" + site.getAddress().getPort());
		}
	}

	@Test
	public void printsTheUsageAndFailsWithoutArguments() throws Exception {
		// A separate JVM runs the class from target/classes so its exit status, expected to be 1,
		// can be checked.
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
			"-cp", "target/classes", "Voting.GrabSenateVotes").start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(1, p.waitFor());
		assertTrue(out.contains("Usage: java -jar GrabSenateVotes.jar <congress_number> <output_file>"));
	}

	@Test
	public void getPageCopiesAVoteToAFileAStringAndAWriter() throws Exception {
		String page = Files.readString(Paths.get("stubs/senate/legislative/LIS/roll_call_votes/vote1091/vote_109_1_00001.xml"));
		File file = tmp.newFile();
		GrabHTML.getPage(VOTE, file.getPath());
		assertEquals(page, Files.readString(file.toPath()));
		// The String form of getPage drops newlines, unlike the file and writer forms.
		assertEquals(page.replace("\n", ""), GrabHTML.getPage(VOTE));
		StringWriter text = new StringWriter();
		BufferedWriter out = new BufferedWriter(text);
		GrabHTML.getPage(VOTE, out);
		out.flush();
		assertEquals(page, text.toString());
	}

	@Test
	public void existsOnlyWhereTheSiteHasThePage() throws Exception {
		assertTrue(GrabHTML.exists(VOTE));
		assertFalse(GrabHTML.exists(VOTES + "vote1091/vote_109_1_00004.xml"));
	}

	@Test
	public void urlPadsCongressAndVoteNumbers() {
		// Congress 99 is padded to three digits and vote 7 to five, giving
		// vote0992/vote_099_2_00007.xml.
		assertEquals(VOTES + "vote0992/vote_099_2_00007.xml", new GrabSenateVotes(new String[] {"99", "x.xml"}).getURLString(2, 7));
	}
}
