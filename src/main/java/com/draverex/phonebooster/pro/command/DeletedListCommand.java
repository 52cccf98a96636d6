/*
 * Comes in two forms told apart by removeSingle. The list constructor sets the three list fields,
 * type and removed; the single constructor sets media and leaves the list fields null and type 0.
 */
package com.draverex.phonebooster.pro.command;

import com.draverex.phonebooster.pro.bean.Media;

import java.util.List;

/**
 * Media removed from a list: a whole list (type = clean type) or a single media.
 */
public class DeletedListCommand {
    public List<Media> medias;
    public List<Media> list;
    public List<Media> mediaList;
    public Media media;
    public int type;
    public boolean removed;
    public boolean removeSingle;
    public boolean fromJunkFile;

    public DeletedListCommand(List<Media> medias, int type, boolean fromJunkFile) {
        this.medias = medias;
        // medias, list and mediaList all point to one list object, so a change made through one
        // shows through the others.
        this.list = medias;
        this.mediaList = medias;
        this.type = type;
        this.fromJunkFile = fromJunkFile;
        this.removed = true;
    }

    public DeletedListCommand(Media media, boolean removed) {
        this.media = media;
        this.removed = removed;
        this.removeSingle = true;
    }
}
