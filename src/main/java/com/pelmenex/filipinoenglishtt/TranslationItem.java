/*
 * Holds one row of the translator table as strings. Saveactivity.loadFavorites fills it from the
 * _id, strlang1, strlang2, taglang1, taglang2 and fav columns, and its values are read back to
 * build the row text and the Data_Translate extras.
 */
package com.pelmenex.filipinoenglishtt;

public class TranslationItem {

	public String itemId;
    public String sourceText;
    public String targetText;
    public String sourceTag;
    public String targetTag;
    /**
     * Text of the fav column; Saveactivity loads only the rows where it equals "1".
     */
    public String favorite;

	public String getItemId() {
		return itemId;
	}


	public void setItemId(String itemId) {
		this.itemId = itemId;
	}


	public String getSourceText() {
		return sourceText;
	}


	public void setSourceText(String sourceText) {
		this.sourceText = sourceText;
	}


	public String getTargetText() {
		return targetText;
	}


	public void setTargetText(String targetText) {
		this.targetText = targetText;
	}


	public String getSourceTag() {
		return sourceTag;
	}


	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}


	public String getTargetTag() {
		return targetTag;
	}


	public void setTargetTag(String targetTag) {
		this.targetTag = targetTag;
	}


	public String getFavorite() {
		return favorite;
	}


	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

}
