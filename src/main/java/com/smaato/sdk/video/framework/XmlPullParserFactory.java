/*
 * Supplies the dependency container with XML pull parsers from Android's Xml.newPullParser. Each
 * get returns a new parser, because a parser keeps its own input and position state.
 */
package com.smaato.sdk.video.framework;

import android.util.Xml;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

import org.xmlpull.v1.XmlPullParser;

public final class XmlPullParserFactory implements ClassFactory<XmlPullParser> {

    public static final XmlPullParserFactory INSTANCE = new XmlPullParserFactory();

    private XmlPullParserFactory() {
    }

    @Override
    public XmlPullParser get(DiConstructor c) {
        return Xml.newPullParser();
    }
}
