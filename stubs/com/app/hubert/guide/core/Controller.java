// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, not on Maven Central): the shown guide's handle
// (only named as a listener argument; no member is called).
package com.app.hubert.guide.core;

public class Controller {
}
