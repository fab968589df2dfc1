/*
 * Page element carrying one image model, which stays null until setImage; drawPhotoImage reads its
 * position, scale, rotation and flips.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import com.calsazo.livemeeting.sdk.WBImageModel;

public class ABCBitmapTexture extends ABCElement {

  public ABCBitmapTexture(String pageId) {
    super(pageId);
  }

  private WBImageModel image;

  public void setImage(WBImageModel image) {
    this.image = image;
  }

  public WBImageModel getImage() {
    return image;
  }
}
