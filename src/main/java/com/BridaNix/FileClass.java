/*
 * Stores records in XML files and edits them in place. Each public method resets its parser state
 * with SetFileClass, parses the whole file into Doc with ExistFile, finds its target with XPath,
 * and writes the whole document back with SaveToFile. Targets are ParentPathTag alone or
 * ParentPathTag[@KeyAttr='KeyAttrValue'], and lookups that evaluate to NODE act only on the first
 * match in document order. The fields are scratch state shared by all methods and overwritten by
 * the next call, so a result or element from one call should not be relied on after another.
 */
package com.BridaNix;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FileClass {
    File file;
    /**
     * Parser state below is rebuilt by SetFileClass at the start of every public method; Em also
     * carries ReadDataFile's result back to the caller.
     */
    DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
    DocumentBuilder DB = null;
    Document Doc = null;
    Element EmParent = null;
    Element EmNew = null;
    Element Em = null;

    /**
     * Must run before ExistFile, which parses with DB; a ParserConfigurationException is ignored
     * and leaves DB null.
     */
    void SetFileClass() {
        DBF = DocumentBuilderFactory.newInstance();
        DB = null;
        Doc = null;
        EmParent = null;
        EmNew = null;
        Em = null;
        try {
            DB = DBF.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
        }
    }

    /**
     * Parses the file into Doc when it exists. Returns false when the file is absent or cannot be
     * parsed, in which case Doc stays null.
     */
    boolean ExistFile(String StrFileName) {
        boolean b = false;
        file = new File(StrFileName);
        if (file.exists()) {
            try {
                Doc = DB.parse(file);
                b = true;
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return (b);
    }

    /**
     * Serializes Doc with a default identity Transformer and replaces the whole file content;
     * errors are only printed.
     */
    void SaveToFile(String StrFileName) {
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = transformerFactory.newTransformer();
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        }
        DOMSource source = new DOMSource(Doc);
        StreamResult result = new StreamResult(StrFileName);
        try {
            transformer.transform(source, result);
        } catch (TransformerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Three cases. When the file is missing or fails to parse, a new document is created with a
     * NodeTag root carrying the attributes, replacing any old content. When the file exists and
     * ParentPathTag is empty, the new element is added only if there is no root. Otherwise it is
     * appended under the first match. The file is rewritten even when nothing was added.
     */
    public void SetDataFile(
            String DataName,
            String ParentPathTag,
            String KeyAttr,
            String KeyAttrValue,
            String NodeTag,
            List<String> ParameterList,
            List<String> ValueList
    ) {
        SetFileClass();
        // if XML Exist
        boolean XMLExist = false;

        XMLExist = ExistFile(DataName);
        if (!XMLExist) {
            Doc = DB.newDocument();
        }
        if (XMLExist) {
            if (ParentPathTag.equals("")) {
                EmParent = Doc.createElement(NodeTag);
                // add attributes to the element
                for (String key : ParameterList) {
                    // Values pair with keys by position through indexOf, so ["Name","Age"] with
                    // ["A","3"] sets Name="A" and Age="3". A repeated key always takes the value
                    // at its first position, and a shorter ValueList throws.
                    EmParent.setAttribute(key, ValueList.get(ParameterList.indexOf(key)).toString());
                }
                // A document holds one root, so an existing file keeps its own.
                if (Doc.getDocumentElement() == null) {
                    Doc.appendChild(EmParent);
                }
            } else {
                XPathFactory xPathFactory = XPathFactory.newInstance();
                XPath xpath = xPathFactory.newXPath();
                String XpathExpression = "";
                if (!KeyAttr.equals("")) {
                    // Example: ParentPathTag "/Data/Item", KeyAttr "ID", KeyAttrValue "5" gives
                    // "/Data/Item[@ID='5']". The value is inserted as is, so one containing an
                    // apostrophe makes the expression fail, EmParent stays null and nothing is
                    // added.
                    XpathExpression = ParentPathTag + "[@" + KeyAttr + "='" + KeyAttrValue + "']";
                } else {
                    XpathExpression = ParentPathTag;
                }
                try {
                    EmParent = (Element) xpath.compile(XpathExpression).evaluate(Doc, XPathConstants.NODE);
                } catch (XPathExpressionException e) {
                    e.printStackTrace();
                }

                EmNew = Doc.createElement(NodeTag);
                // add attributes to the element
                for (String key : ParameterList) {
                    EmNew.setAttribute(key, ValueList.get(ParameterList.indexOf(key)).toString());
                }
                // When no parent matches, nothing is added.
                if (EmParent != null) {
                    EmParent.appendChild(EmNew);
                }
            }
        } else {
            if (!XMLExist) {
                EmParent = Doc.createElement(NodeTag);

                for (String key : ParameterList) {
                    EmParent.setAttribute(key, ValueList.get(ParameterList.indexOf(key)).toString());
                }
                Doc.appendChild(EmParent);
            }
        }
        SaveToFile(DataName);
    }

    /**
     * Like SetDataFile, but the new element wraps a deep copy of ElmData, which may belong to
     * another Document. When the file is absent, nothing is done.
     */
    public void PutElementDataFile(String DataName, String ParentPathTag, String KeyAttr, String KeyAttrValue, String NodeTag, List<String> ParameterList, List<String> ValueList
            , Element ElmData) {
        // Steps match the existing-file branch of SetDataFile, and the copied element becomes the
        // only child of the new NodeTag element. adoptNode moves the clone into Doc, leaving
        // ElmData untouched. The file is rewritten even when no parent matches.
        SetFileClass();
        if (ExistFile(DataName)) {
            XPathFactory xPathFactory = XPathFactory.newInstance();
            XPath xpath = xPathFactory.newXPath();
            String XpathExpression = "";
            if (!KeyAttr.equals("")) {
                XpathExpression = ParentPathTag + "[@" + KeyAttr + "='" + KeyAttrValue + "']";
            } else {
                XpathExpression = ParentPathTag;
            }
            try {
                EmParent = (Element) xpath.compile(XpathExpression).evaluate(Doc, XPathConstants.NODE);
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }
            EmNew = Doc.createElement(NodeTag);
            // add attributes to the element
            for (String key : ParameterList) {
                EmNew.setAttribute(key, ValueList.get(ParameterList.indexOf(key)).toString());
            }
            // Clone node from the another XML document and adopt it to the result
            Element addElement =
                    (Element) ElmData.cloneNode(true);
            Doc.adoptNode(addElement);
            EmNew.appendChild(addElement);
            // When no parent matches, nothing is added.
            if (EmParent != null) {
                EmParent.appendChild(EmNew);
            }
            SaveToFile(DataName);
        }
    }

    /**
     * Sets or overwrites only the listed attributes on the first match, paired by position as in
     * SetDataFile, and leaves every other attribute alone; the file is rewritten even without a
     * match.
     */
    public void EditDataFile(
            String DataName,
            String ParentPathTag,
            String KeyAttr,
            String KeyAttrValue,
            List<String> AttrList,
            List<String> AttrValList) {
        SetFileClass();
        // if XML Exist
        if (ExistFile(DataName)) {
            XPathFactory xPathFactory = XPathFactory.newInstance();
            XPath xpath = xPathFactory.newXPath();
            String XpathExpression = "";
            if (!KeyAttr.equals("")) {
                XpathExpression = ParentPathTag + "[@" + KeyAttr + "='" + KeyAttrValue + "']";
            } else {
                XpathExpression = ParentPathTag;
            }
            try {
                Em = (Element) xpath.compile(XpathExpression).evaluate(Doc, XPathConstants.NODE);
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }
            if (Em != null) {
                for (String key : AttrList) {
                    Em.setAttribute(key, AttrValList.get(AttrList.indexOf(key)).toString());
                }
            }

            SaveToFile(DataName);
        }
    }

    /**
     * Each list entry removes at most one element, the first current match, and the document is
     * saved once after the loop. Because a removed element no longer matches, ["5","5"] removes
     * the first two elements with ID='5'. With KeyAttr empty, each entry removes the next element
     * matching ParentPathTag.
     */
    public void RemoveItemsDataFile(
            String DataName,
            String ParentPathTag,
            String KeyAttr,
            List<String> KeyAttrValueList) {
        SetFileClass();
        boolean XMLExist = false;

        XMLExist = ExistFile(DataName);
        if (XMLExist) {
            XPathFactory xPathFactory = XPathFactory.newInstance();
            XPath xpath = xPathFactory.newXPath();
            for (String KeyAttrValue : KeyAttrValueList) {
                String XpathExpression = "";
                if (!KeyAttr.equals("")) {
                    XpathExpression = ParentPathTag + "[@" + KeyAttr + "='" + KeyAttrValue + "']";
                } else {
                    XpathExpression = ParentPathTag;
                }
                try {
                    Em = (Element) xpath.compile(XpathExpression).evaluate(Doc, XPathConstants.NODE);
                    if (Em != null) {
                        Em.getParentNode().removeChild(Em);
                    }
                } catch (XPathExpressionException e) {
                    e.printStackTrace();
                }
            }
            SaveToFile(DataName);
        }
    }
    /**
     * Each entry is a complete XPath expression, and its first match is removed. Paths must select
     * elements, because the result is cast to Element, and a bad expression is printed and
     * skipped.
     */
    public void RemoveItemsByFullPath(String FileName,List<String> PathList) {
        SetFileClass();
        if (ExistFile(FileName)) {
            XPathFactory xPathFactory = XPathFactory.newInstance();
            XPath xpath = xPathFactory.newXPath();
            for (String Path:PathList){
                try {
                    Em = (Element) xpath.compile(Path).evaluate(Doc, XPathConstants.NODE);
                    if(Em!=null){
                        Em.getParentNode().removeChild(Em);
                    }
                } catch (XPathExpressionException e) {
                    e.printStackTrace();
                }
            }
            SaveToFile(FileName);
         }
    }
    /**
     * Returns the first match, or null when the file is missing or unparseable or nothing matches,
     * since SetFileClass has just cleared Em. The element belongs to this call's Doc, which the
     * next call on this object replaces.
     */
    public Element ReadDataFile(
            String DataName,
            String ParentPathTag,
            String KeyAttr,
            String KeyAttrValue) {
        SetFileClass();
        if (ExistFile(DataName)) {
            XPathFactory xPathFactory = XPathFactory.newInstance();
            XPath xpath = xPathFactory.newXPath();
            String XpathExpression = "";
            if (!KeyAttr.equals("")) {
                XpathExpression = ParentPathTag + "[@" + KeyAttr + "='" + KeyAttrValue + "']";
            } else {
                XpathExpression = ParentPathTag;
            }
            try {
                Em = (Element) xpath.compile(XpathExpression).evaluate(Doc, XPathConstants.NODE);
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }
        }
        return (Em);
    }

    /**
     * importNode deep-copies NewElement into Doc and leaves the caller's element unchanged. In a
     * file with indentation the first child can be a whitespace text node, and that is what gets
     * replaced.
     */
    public void ReplaceElement(
            String DataName,
            String ParentPathTag,
            String KeyAttr,
            String KeyAttrValue,
            Element NewElement) {
        SetFileClass();
        if (ExistFile(DataName)) {
            XPathFactory xPathFactory = XPathFactory.newInstance();
            XPath xpath = xPathFactory.newXPath();
            String XpathExpression = "";
            if (!KeyAttr.equals("")) {
                XpathExpression = ParentPathTag + "[@" + KeyAttr + "='" + KeyAttrValue + "']";
            } else {
                XpathExpression = ParentPathTag;
            }
            try {
                Em = (Element) xpath.compile(XpathExpression).evaluate(Doc, XPathConstants.NODE);
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }
            Element impNode = (Element) Doc.importNode(NewElement, true);
            // Only the first child of the matched element is swapped; an element without children
            // gets the new one appended. When nothing matches, nothing is changed.
            if (Em != null && Em.getFirstChild() != null) {
                Em.replaceChild(impNode, Em.getFirstChild());
            } else if (Em != null) {
                Em.appendChild(impNode);
            }
            SaveToFile(DataName);
        }
    }

    /**
     * With KeyAttr set, Text is ignored and the keyed elements under ParentPathTag are returned.
     * Without it, ParentPathTag is ignored and every element with an attribute containing Text is
     * returned. translate lowers only A–Z, so Text "Ab" matches an attribute "CAB", while letters
     * outside A–Z compare with case. null means a missing or unparseable file or an invalid
     * expression.
     */
    public NodeList SearchInFile(
            Activity Act,
            String filename,
            String ParentPathTag,
            String KeyAttr,
            String KeyAttrValue,
            String Text
    ) {
        SetFileClass();
        if (ExistFile(filename)) {
            // Create XPathFactory object
            XPathFactory xpathFactory = XPathFactory.newInstance();
            // Create XPath object
            XPath xpath = xpathFactory.newXPath();
            // Without a key attribute, find all elements having an attribute that contains the text (case-insensitive)
            String XpathExpression = "";
            if (!KeyAttr.equals("")) {
                XpathExpression = ParentPathTag + "[@" + KeyAttr + "='" + KeyAttrValue + "']";
            } else {
                XpathExpression = "//*[@*[contains(translate(., 'ABCDEFGHIJKLMNOPQRSTUVWXYZ', 'abcdefghijklmnopqrstuvwxyz')," +
                        "'" + Text.toLowerCase() + "')]]";
            }
            try {
                // Evaluate the XPath expression on the XML document
                NodeList nodes = (NodeList) xpath.compile(XpathExpression).evaluate(Doc, XPathConstants.NODESET);
                return (nodes);
            } catch (XPathExpressionException e) {
                e.printStackTrace();
            }
        }
        return (null);
    }

}
