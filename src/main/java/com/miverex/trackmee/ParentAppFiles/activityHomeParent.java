package com.miverex.trackmee.ParentAppFiles;

import com.miverex.trackmee.activityHome;

/* The parent's home screen type that fragments cast their host to; it behaves as activityHome. */
public class activityHomeParent extends activityHome {
}
