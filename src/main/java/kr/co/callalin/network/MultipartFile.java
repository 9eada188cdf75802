/*
 * Holds one file's name and raw bytes alongside the multipart request that owns it; toString
 * reports the name and byte length.
 */
package kr.co.callalin.network;

class MultipartFile {

	final NXHttpMultipartRequest owner;
	public byte[] data;
	public String fileName;

	/*
	 * MultipartFile()
	 */
	public MultipartFile(NXHttpMultipartRequest owner, String filename, byte[] bytes) {
		this.owner = owner;
		data = bytes;
		fileName = filename;
	}

	/*
	 * toString
	 */
	@Override
	public String toString() {

		return "Filename = " + fileName + 
				" BufferLength = " + data.length;

	}

}
