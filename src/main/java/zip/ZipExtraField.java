/*
 * Contract for a ZIP extra field: header id plus byte-range parser.
 */
package zip;

import java.util.zip.ZipException;

public interface ZipExtraField {

    ZipShort getHeaderId();

    void parseData(byte[] buffer, int pos, int length) throws ZipException;
}
