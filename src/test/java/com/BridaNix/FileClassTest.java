/*
 * Writes an XML data file through FileClass in a per-test temporary folder and reads it back,
 * checking how entries are created, given child elements, edited, replaced and removed. Each call
 * names the file path, an XPath to a parent element and an attribute name and value that pick one
 * element there, so an entry under /Main/Item is reached by its Name. Calls aimed at an entry that
 * does not exist, or at a file that is absent or cannot be parsed, are expected to leave the file
 * as it was. ReadDataFile returns the matched element, or null when no element carries the asked
 * value.
 */
package com.BridaNix;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class FileClassTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedElementReadsBackWithItsData() throws Exception {
        // TemporaryFolder makes a fresh folder for each test and deletes it afterwards, so every
        // test begins with no data file.
        String path = new File(tmp.getRoot(), "data.fsc").getPath();
        FileClass FC = new FileClass();
        // As ItemList does: a new file gets the root folder, then Save puts the held element under it.
        FC.SetDataFile(path, "", "", "", "Main", Arrays.asList("Name", "Type"), Arrays.asList("Body", "..."));
        // The Set element is made in a Document of its own, not the file's, so the read-back below
        // checks that PutElementDataFile carries it into the file with its R1 attribute.
        Document other = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element set = other.createElement("Set");
        set.setAttribute("R1", "0.177");
        EmManager.getInstance().setEm(set);
        // The entry goes under the /Main element whose Name is Body, the root written just above,
        // and its attributes pair up with the two lists in order, giving Name=Line1 and Type=File.
        FC.PutElementDataFile(path, "/Main", "Name", "Body", "Item",
                Arrays.asList("Name", "Type"), Arrays.asList("Line1", "File"), EmManager.getInstance().getEm());

        Element item = new FileClass().ReadDataFile(path, "/Main/Item", "Name", "Line1");
        assertEquals("File", item.getAttribute("Type"));
        assertEquals("0.177", ((Element) item.getFirstChild()).getAttribute("R1"));
        // A free name reads back as null: ItemList relies on it before adding.
        assertNull(new FileClass().ReadDataFile(path, "/Main/Item", "Name", "Line2"));
    }

    static final List<String> NT = Arrays.asList("Name", "Type");

    /**
     * Each call makes a new detached Set element, so every FileClass call receives an element from
     * a separate document.
     */
    static Element set() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("Set");
    }

    @Test
    public void aMissingEntryChangesNothingAndEarlierRemovalsAreSaved() throws Exception {
        String path = new File(tmp.getRoot(), "data.fsc").getPath();
        FileClass FC = new FileClass();
        FC.SetDataFile(path, "", "", "", "Main", NT, Arrays.asList("Body", "..."));
        FC.SetDataFile(path, "/Main", "Name", "Body", "Item", NT, Arrays.asList("A", "..."));
        // There is no entry B: each call leaves the file as it is.
        FC.SetDataFile(path, "/Main/Item", "Name", "B", "Item", NT, Arrays.asList("C", "..."));
        FC.PutElementDataFile(path, "/Main/Item", "Name", "B", "Item", NT, Arrays.asList("C", ".fsc"), set());
        FC.EditDataFile(path, "/Main/Item", "Name", "B", Arrays.asList("Name"), Arrays.asList("C"));
        FC.ReplaceElement(path, "/Main/Item", "Name", "B", set());
        // An entry without children takes the new element.
        FC.ReplaceElement(path, "/Main/Item", "Name", "A", set());
        // ReplaceElement made the Set the first child of entry A, and A is still found by its
        // Name.
        assertEquals("Set", FC.ReadDataFile(path, "/Main/Item", "Name", "A").getFirstChild().getNodeName());
        // B is not in the file, yet A's removal is kept: an empty key makes ReadDataFile return
        // the /Main root itself, which then has no children.
        FC.RemoveItemsDataFile(path, "/Main/Item", "Name", Arrays.asList("A", "B"));
        assertEquals(0, FC.ReadDataFile(path, "/Main", "", "").getChildNodes().getLength());
    }

    @Test
    public void onlyAReadableFileIsWritten() throws Exception {
        File f = new File(tmp.getRoot(), "data.fsc");
        String path = f.getPath();
        FileClass FC = new FileClass();
        // Putting an element into a file that does not exist yet must create nothing.
        FC.PutElementDataFile(path, "/Main", "Name", "Body", "Item", NT, Arrays.asList("A", ".fsc"), set());
        assertFalse(f.exists());
        // A second root is not added to an existing file.
        FC.SetDataFile(path, "", "", "", "Main", NT, Arrays.asList("Body", "..."));
        FC.SetDataFile(path, "", "", "", "Main", NT, Arrays.asList("Other", "..."));
        assertNotNull(FC.ReadDataFile(path, "/Main", "Name", "Body"));
        // An unterminated tag makes the file unparsable, and the edit that follows must leave its
        // bytes exactly as written.
        Files.write(f.toPath(), "<Main".getBytes());
        FC.EditDataFile(path, "/Main", "", "", Arrays.asList("Name"), Arrays.asList("X"));
        assertEquals("<Main", new String(Files.readAllBytes(f.toPath())));
    }
}
