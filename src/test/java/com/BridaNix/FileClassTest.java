package com.BridaNix;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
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
        String path = new File(tmp.getRoot(), "data.fsc").getPath();
        FileClass FC = new FileClass();
        // As ItemList does: a new file gets the root folder, then Save puts the held element under it.
        FC.SetDataFile(path, "", "", "", "Main", Arrays.asList("Name", "Type"), Arrays.asList("Body", "..."));
        Document other = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element set = other.createElement("Set");
        set.setAttribute("R1", "0.177");
        EmManager.getInstance().setEm(set);
        FC.PutElementDataFile(path, "/Main", "Name", "Body", "Item",
                Arrays.asList("Name", "Type"), Arrays.asList("Line1", "File"), EmManager.getInstance().getEm());

        Element item = new FileClass().ReadDataFile(path, "/Main/Item", "Name", "Line1");
        assertEquals("File", item.getAttribute("Type"));
        assertEquals("0.177", ((Element) item.getFirstChild()).getAttribute("R1"));
        // A free name reads back as null: ItemList relies on it before adding.
        assertNull(new FileClass().ReadDataFile(path, "/Main/Item", "Name", "Line2"));
    }
}
