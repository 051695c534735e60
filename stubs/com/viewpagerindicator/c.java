// Stand-in for viewpagerindicator's PageIndicator under its short name.
package com.viewpagerindicator;

public interface c extends PageIndicator {
}
