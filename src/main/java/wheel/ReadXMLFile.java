package wheel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ReadXMLFile {
	/**
	 * Returns the text of the root element's child elements of config.xml, in the working
	 * directory, in document order. On a missing or broken file it prints the message and
	 * returns what it read.
	 */
	public static ArrayList<String> readXml() {
		ArrayList<String> data = new ArrayList<String>();
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("config.xml"))
					.getDocumentElement().getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
					data.add(nodes.item(i).getTextContent());
				}
			}
		} catch (ParserConfigurationException | SAXException | IOException e) {
			System.out.println(e.getMessage());
		}
		return data;
	}
}
