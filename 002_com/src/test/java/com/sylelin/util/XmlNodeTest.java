package com.sylelin.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class XmlNodeTest {

    @Test
    public void homeLayoutGroupsAndBlocks() {
        XmlNode root = XmlNode.parse("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- home -->\n"
                + "<ui><group name=\"Games\"><block name=\"A &amp; B\" color=\"#1BA1E2\" type=\"list\"/>\n"
                + "<block name=\"Web\" type=\"web\"></block></group></ui>");
        assertEquals("ui", root.getName());
        XmlNode group = XmlNode.toArray(root.getChildren())[0];
        // Blocks are parsed again from the group's text, so this test expects getText to hold the
        // group's inner markup.
        XmlNode[] blocks = XmlNode.parseChildren(group.getText());
        assertEquals(2, blocks.length);
        assertEquals("A & B", blocks[0].getAttribute("name"));
        assertEquals("web", blocks[1].getAttribute("type"));
        // An attribute that is absent is expected as the empty string, not null.
        assertEquals("", blocks[1].getAttribute("icon"));
        // Both the self-closing block and the one with an end tag must count as children.
        assertEquals(2, group.getChildren().size());
    }

    @Test
    public void catalogAndUpdateItemsAtDepth() {
        XmlNode app = XmlNode.parse("<app next='http://s/list?page=2'><items>"
                + "<item id='1' mark='g1' name='One' file='f1'/><item id='2' mark='g2' name='Two'/></items></app>");
        assertEquals("http://s/list?page=2", app.getAttribute("next"));
        // Items sit two levels down, so they are reached by parsing the text of app and then the
        // text of items.
        XmlNode[] items = XmlNode.parseChildren(XmlNode.parseChildren(app.getText())[0].getText());
        assertEquals("g2", items[1].getAttribute("mark"));
        assertEquals("f1", items[0].getAttribute("file"));
    }

    @Test
    public void promoAndControlLayouts() {
        XmlNode promo = XmlNode.parse("<promo><ad type=\"D\" adid=\"\"/><app name=\"X\" url=\"http://x\">"
                + "</app><recommend name=\"More\" url=\"http://m\"/></promo>");
        XmlNode[] parts = XmlNode.toArray(promo.getChildren());
        assertEquals(3, parts.length);
        assertEquals("recommend", parts[2].getName());
        XmlNode control = XmlNode.parse("<ui width=\"480\" height=\"320\">\n  <key id=\"k5\" value=\"KEY_5\"\n"
                + "    x=\"10\" y=\"20\" />\n</ui>");
        assertEquals("KEY_5", XmlNode.toArray(control.getChildren())[0].getAttribute("value"));
    }

    @Test
    public void emptyOrBrokenText() {
        // Text with no element gives null, but an element left unclosed must throw.
        assertNull(XmlNode.parse(""));
        assertNull(XmlNode.parse("just text"));
        assertEquals(0, XmlNode.parseChildren(null).length);
        try {
            XmlNode.parse("<ui><group>");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
