package zyxd.ycm.live.ui.voicedating

import androidx.fragment.app.Fragment

/**
 * The voice dating page as a home tab. BaseMainFragment only tests for it (the "complete your
 * profile" bar is not shown over it); no tab list of this build creates it, so it has no members
 * of its own.
 */
class VoiceDatingFragment : Fragment()
