/*
 * Runs RunTransform.main on sources written to temporary files and checks the target documents it
 * prints. Each run sends standard output into one shared buffer, restores the real stream
 * afterwards, and splits what was captured into one string per XML declaration. The tests count
 * literal t1 elements in each document and documents in each run, and check that a failing run
 * prints nothing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunTransformTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Reset at the start of each run, so it holds only the latest run's output, even after main
   * throws.
   */
  private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

  @Test
  public void givesOneT1ForEachIterationOfTheSourceLoops() throws Exception {
    String[] documents = run("<source><s1>a</s1><s1>b</s1><s1>c</s1><s2>d</s2><s5>e</s5><s5>f</s5></source>");
    assertEquals(1, documents.length);
    assertTrue(documents[0].startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><target>"));
    assertEquals(3, count(documents[0], "<t1>10</t1>"));

    String empty = run("<source/>")[0];
    assertTrue(empty.contains("<target"));
    assertEquals(0, count(empty, "<t1"));
  }

  @Test
  public void malformedSourceThrowsAndPrintsNothing() throws Exception {
    // The error comes after all the data and a long epilog, so the target side ends before the
    // parser fails.
    try {
      // 100000 eight-character comments put about 800000 characters between the data and the junk.
      run("<source><s1>a</s1></source>" + comments() + "junk");
      fail("a malformed source must make main throw");
    } catch (Exception expected) {
      assertEquals(0, printed.size());
    }
  }

  @Test
  public void printsOneDocumentForEachSourceInOneRun() throws Exception {
    // The second source's data comes late, after the first input's end has reached the inbox.
    String[] documents = run("<source><s1>a</s1><s1>b</s1><s1>c</s1></source>",
                             comments() + "<source><s4>d</s4></source>");
    assertEquals(2, documents.length);
    assertEquals(3, count(documents[0], "<t1>10</t1>"));
    assertEquals(1, count(documents[1], "<t1>10</t1>"));
  }

  private String[] run(String... sources) throws Exception {
    String[] paths = new String[sources.length];
    for (int i = 0; i < sources.length; i++) {
      File source = folder.newFile();
      Files.write(source.toPath(), sources[i].getBytes(StandardCharsets.ISO_8859_1));
      paths[i] = source.getPath();
    }
    printed.reset();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(printed, true));
    try {
      RunTransform.main(paths);
    } finally {
      // Restored even when main throws, so later output goes to the real stream.
      System.setOut(stdout);
    }
    // The lookahead keeps each declaration with its document, and a zero-width match at index 0
    // adds no empty first piece, so the array length is the number of documents.
    return printed.toString("ISO-8859-1").split("(?=<\\?xml)");
  }

  private static String comments() {
    StringBuilder comments = new StringBuilder();
    for (int i = 0; i < 100000; i++) {
      comments.append("<!-- -->");
    }
    return comments.toString();
  }

  private static int count(String document, String part) {
    // Limit -1 keeps trailing empty pieces, so a match at the very end still counts: "xAyA" split
    // on "A" gives three pieces, which is two matches.
    return document.split(Pattern.quote(part), -1).length - 1;
  }
}
