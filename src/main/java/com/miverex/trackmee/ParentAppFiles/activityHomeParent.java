package com.miverex.trackmee.ParentAppFiles;

import com.miverex.trackmee.activityHome;

/**
 * The parent's home screen, the type that fragments cast their host to. It behaves as
 * activityHome.
 */
public class activityHomeParent extends activityHome {
}
