/*
 * Builds numbered image file names from a base name and a counter, with an extension chosen by
 * type in the full form.
 */
package jet.report.html;

class ImageInfo {

	String name;
	boolean byOther;
	int type,index;
	
	/**
	 * When byOther is set, each call advances index first, so from the initial -1 the first name
	 * ends in 0. Otherwise the index never moves.
	 */
	String getNextImageFilename() {
		if (byOther) index ++;
		return new StringBuffer().append(name).append(index).toString();
	}

	// type 1 is GIF, type 2 is JPEG
	String getFullImageFilename() {
		// Any type other than 1 or 2 gets no extension.
		return new StringBuffer().append(name).append(index).append(type==1 ? ".gif" : (type==2 ? ".jpg" : "")).toString();
	}

	String getImageFilename() {
		return new StringBuffer().append(name).append(index).toString();
	}
	
	ImageInfo(String name, boolean byOther) {
		this.name = name;
		this.byOther = byOther;
		index = byOther ? -1 : 0;
	}

}
