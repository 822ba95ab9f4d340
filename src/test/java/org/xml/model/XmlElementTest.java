/*
 * Round-trips a namespaced XML string through XmlBaseElement. A pull parser with namespace
 * processing feeds parse, and the test checks the element tree that results. Then write drives a
 * serializer from the same factory, and the output must equal the input character for character.
 */
package org.xml.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.StringReader;
import java.io.StringWriter;

// Plain JUnit: Robolectric never loads org.xml.* classes in its sandbox (they would meet a second
// org.xmlpull there), so this runs on android-all's own xmlpull factory (KXmlParser, as Xml.newPullParser).
public class XmlElementTest {

    @Test
    public void parsesNamespacesAttributesTextAndChildrenAndWritesTheSameXml() throws Exception {
        // The input has a prefixed root, prefixed and unprefixed attributes, an escaped ampersand,
        // a comment, a self-closing key and an empty element written as an open/close pair, so the
        // exact match at the end shows each form is kept as written.
        String xml = "<k:keyboard a:width=\"10%\" gap=\"0\" xmlns:k=\"http://k.example/\" xmlns:a=\"http://a.example/\">"
                + "<k:row a:id=\"1\">q &amp; w<!--keys--><k:key a:code=\"113\" /></k:row><k:empty></k:empty></k:keyboard>";
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        // Without namespace processing the parser reports names such as k:keyboard with no
        // namespace URI, so the getNamespace check would fail.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        XmlBaseElement document = new XmlBaseElement();
        document.parse(parser);

        XmlElement keyboard = (XmlElement) document.children.elementAt(0);
        assertEquals("http://k.example/", keyboard.getNamespace());
        assertEquals("keyboard", keyboard.getName());
        // Prefix index 1 is a, from the second xmlns declaration. Attribute 0 is a:width and
        // attribute 1 is the unprefixed gap, whose namespace is the empty string.
        assertEquals("a", keyboard.getNamespacePrefix(1));
        assertEquals("http://a.example/", keyboard.getAttributeNamespace(0));
        assertEquals("10%", keyboard.getAttributeValue(0));
        assertEquals("", keyboard.getAttributeNamespace(1));
        XmlElement row = (XmlElement) keyboard.children.elementAt(0);
        assertEquals(keyboard, row.parent);
        assertEquals("key", ((XmlElement) row.children.lastElement()).getName());

        StringWriter out = new StringWriter();
        XmlSerializer serializer = factory.newSerializer();
        serializer.setOutput(out);
        // The serializer comes from the same factory as the parser, so both sides use one xmlpull
        // implementation. It must be flushed before the writer is read.
        document.write(serializer);
        serializer.flush();
        assertEquals(xml, out.toString());
    }
}
