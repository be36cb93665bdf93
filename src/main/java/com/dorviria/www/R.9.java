package com.dorviria.www;

public final class R {
	public static final class styleable {
		public static final int AbsListView_cacheColorHint = 6;
		public static final int AbsListView_choiceMode = 9;
		public static final int AbsListView_drawSelectorOnTop = 1;
		public static final int AbsListView_fastScrollAlwaysVisible = 10;
		public static final int AbsListView_fastScrollEnabled = 7;
		public static final int AbsListView_listSelector = 0;
		public static final int AbsListView_scrollingCache = 3;
		public static final int AbsListView_smoothScrollbar = 8;
		public static final int AbsListView_stackFromBottom = 2;
		public static final int AbsListView_textFilterEnabled = 4;
		public static final int AbsListView_transcriptMode = 5;
		public static final int BlurImageView_background_image_res = 4;
		public static final int BlurImageView_blur_radius = 0;
		public static final int BlurImageView_enable_progress = 6;
		public static final int BlurImageView_image_res = 3;
		public static final int BlurImageView_memory_cache = 2;
		public static final int BlurImageView_pre_show_local_origin_image = 5;
		public static final int BlurImageView_scale_ratio = 1;
		public static final int BlurImageView_transition_animation = 7;
		public static final int[] AbsListView = {
				2130772195, 2130772196,
				2130772197, 2130772198,
				2130772199, 2130772200,
				2130772201, 2130772202,
				2130772203, 2130772204,
				2130772205 };
		public static final int[] BlurImageView = {
				2130772084, 2130772085, 2130772086,
				2130772087, 2130772088,
				2130772089, 2130772090,
				2130772091 };
		public static final int CircleImageView_border_color_ = 5;
		public static final int CircleImageView_border_width_ = 4;
		public static final int CircleImageView_civ_border_color = 1;
		public static final int CircleImageView_civ_border_overlay = 2;
		public static final int CircleImageView_civ_border_width = 0;
		public static final int CircleImageView_civ_fill_color = 3;
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_fillColor = 4;
		public static final int CirclePageIndicator_pageColor = 5;
		public static final int CirclePageIndicator_radius = 6;
		public static final int CirclePageIndicator_snap = 7;
		public static final int CirclePageIndicator_strokeColor = 8;
		public static final int CirclePageIndicator_strokeWidth = 3;
		public static final int[] CircleImageView = {
				2130772080, 2130772081,
				2130772082, 2130772083,
				2130772095, 2130772096 };
		public static final int[] CirclePageIndicator = {
				16842948, 16842964,
				2130772005, 2130772007, 2130772009,
				2130772010, 2130772011, 2130772012,
				2130772013 };
		public static final int DragTopLayout_dtlCaptureTop = 5;
		public static final int DragTopLayout_dtlCollapseOffset = 0;
		public static final int DragTopLayout_dtlDragContentView = 4;
		public static final int DragTopLayout_dtlOpen = 2;
		public static final int DragTopLayout_dtlOverDrag = 1;
		public static final int DragTopLayout_dtlTopView = 3;
		public static final int[] DragTopLayout = { 2130772106,
				2130772107, 2130772108, 2130772109,
				2130772110, 2130772111 };
		public static final int HoloCircularProgressBar_android_gravity = 0;
		public static final int HoloCircularProgressBar_marker_progress = 3;
		public static final int HoloCircularProgressBar_marker_visible = 7;
		public static final int HoloCircularProgressBar_progress = 2;
		public static final int HoloCircularProgressBar_progress_background_color = 5;
		public static final int HoloCircularProgressBar_progress_color = 4;
		public static final int HoloCircularProgressBar_stroke_width = 1;
		public static final int HoloCircularProgressBar_thumb_visible = 6;
		public static final int[] HoloCircularProgressBar = {
				16842927, 2130771977,
				2130771978, 2130771979,
				2130771980, 2130771981,
				2130771982, 2130771983 };
		public static final int ImageViewEx_exiv_default_image_res = 0;
		public static final int[] ImageViewEx = { 2130772079 };
		public static final int LinePageIndicator_android_background = 0;
		public static final int LinePageIndicator_centered = 1;
		public static final int LinePageIndicator_gapWidth = 6;
		public static final int LinePageIndicator_lineWidth = 5;
		public static final int LinePageIndicator_selectedColor = 2;
		public static final int LinePageIndicator_strokeWidth = 3;
		public static final int LinePageIndicator_unselectedColor = 4;
		public static final int[] LinePageIndicator = {
				16842964, 2130772005,
				2130772006, 2130772007,
				2130772008, 2130772014, 2130772015 };
		public static final int ListView_dividerHeight = 0;
		public static final int ListView_footerDividersEnabled = 2;
		public static final int ListView_headerDividersEnabled = 1;
		public static final int ListView_overScrollFooter = 4;
		public static final int ListView_overScrollHeader = 3;
		public static final int[] ListView = { 2130772206,
				2130772207, 2130772208,
				2130772209, 2130772210 };
		public static final int PagerSlidingTabStrip_pstsCheckedTextColor = 3;
		public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 7;
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 5;
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 9;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 11;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 10;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 8;
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 12;
		public static final int PagerSlidingTabStrip_pstsUncheckedTextColor = 4;
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 6;
		public static final int[] PagerSlidingTabStrip = {
				2130772060, 2130772061,
				2130772062, 2130772063,
				2130772064, 2130772065,
				2130772066, 2130772067,
				2130772068, 2130772069,
				2130772070, 2130772071,
				2130772072 };
		public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
		public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
		public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
		public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
		public static final int[] PinterestLikeAdapterView = {
				2130772114, 2130772115,
				2130772116, 2130772117 };
		public static final int PullScrollView_header = 0;
		public static final int PullScrollView_headerHeight = 1;
		public static final int PullScrollView_headerVisibleHeight = 2;
		public static final int[] PullScrollView = { 2130771968,
				2130771969, 2130771970 };
		public static final int PullToRefresh_ptrAdapterViewBackground = 19;
		public static final int PullToRefresh_ptrAnimationStyle = 15;
		public static final int PullToRefresh_ptrDrawable = 9;
		public static final int PullToRefresh_ptrDrawableBottom = 21;
		public static final int PullToRefresh_ptrDrawableEnd = 11;
		public static final int PullToRefresh_ptrDrawableStart = 10;
		public static final int PullToRefresh_ptrDrawableTop = 20;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderBackgroundEnd = 3;
		public static final int PullToRefresh_ptrHeaderBackgroundStart = 2;
		public static final int PullToRefresh_ptrHeaderSubTextAppearance = 6;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 5;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 13;
		public static final int PullToRefresh_ptrHeaderTextColor = 4;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 17;
		public static final int PullToRefresh_ptrMode = 7;
		public static final int PullToRefresh_ptrOverScroll = 12;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 18;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
		public static final int PullToRefresh_ptrShowIndicator = 8;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 14;
		public static final int[] PullToRefresh = {
				2130772038,
				2130772039, 2130772040,
				2130772041, 2130772042,
				2130772043,
				2130772044,
				2130772045, 2130772046,
				2130772047, 2130772048,
				2130772049, 2130772050,
				2130772051, 2130772052,
				2130772053,
				2130772054,
				2130772055,
				2130772056,
				2130772057,
				2130772058, 2130772059 };
		public static final int RatingView_count = 5;
		public static final int RatingView_itemHeight = 1;
		public static final int RatingView_itemWidth = 0;
		public static final int RatingView_rate = 6;
		public static final int RatingView_selectDrawable = 2;
		public static final int RatingView_space = 4;
		public static final int RatingView_unselectDrawable = 3;
		public static final int[] RatingView = { 2130772097,
				2130772098, 2130772099,
				2130772100, 2130772101, 2130772102,
				2130772103 };
		public static final int RoundCornerView_round_view_radius = 0;
		public static final int[] RoundCornerView = { 2130772094 };
		public static final int StaggeredGridView_column_count = 0;
		public static final int StaggeredGridView_column_count_landscape = 2;
		public static final int StaggeredGridView_column_count_portrait = 1;
		public static final int StaggeredGridView_grid_paddingBottom = 7;
		public static final int StaggeredGridView_grid_paddingLeft = 4;
		public static final int StaggeredGridView_grid_paddingRight = 5;
		public static final int StaggeredGridView_grid_paddingTop = 6;
		public static final int StaggeredGridView_item_margin = 3;
		public static final int[] StaggeredGridView = { 2130772030,
				2130772031,
				2130772032, 2130772033,
				2130772034, 2130772035,
				2130772036, 2130772037 };
		public static final int SwipeLayout_drag_edge = 0;
		public static final int SwipeLayout_show_mode = 1;
		public static final int[] SwipeLayout = { 2130772104,
				2130772105 };
		public static final int SwipeListView_swipeActionLeft = 9;
		public static final int SwipeListView_swipeActionOpenOne = 11;
		public static final int SwipeListView_swipeActionRight = 10;
		public static final int SwipeListView_swipeAnimationTime = 1;
		public static final int SwipeListView_swipeBackView = 7;
		public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 5;
		public static final int SwipeListView_swipeDrawableChecked = 12;
		public static final int SwipeListView_swipeDrawableUnchecked = 13;
		public static final int SwipeListView_swipeFrontView = 6;
		public static final int SwipeListView_swipeMode = 8;
		public static final int SwipeListView_swipeOffset = 4;
		public static final int SwipeListView_swipeOffsetLeft = 2;
		public static final int SwipeListView_swipeOffsetRight = 3;
		public static final int SwipeListView_swipeOpenOnLongPress = 0;
		public static final int[] SwipeListView = { 2130771984,
				2130771985, 2130771986,
				2130771987, 2130771988,
				2130771989,
				2130771990, 2130771991,
				2130771992, 2130771993,
				2130771994, 2130771995,
				2130771996,
				2130771997 };
		public static final int TitlePageIndicator_android_background = 2;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_clipPadding = 4;
		public static final int TitlePageIndicator_footerColor = 5;
		public static final int TitlePageIndicator_footerIndicatorHeight = 8;
		public static final int TitlePageIndicator_footerIndicatorStyle = 7;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		public static final int TitlePageIndicator_footerLineHeight = 6;
		public static final int TitlePageIndicator_footerPadding = 10;
		public static final int TitlePageIndicator_linePosition = 11;
		public static final int TitlePageIndicator_selectedBold = 12;
		public static final int TitlePageIndicator_selectedColor = 3;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;
		public static final int[] TitlePageIndicator = {
				16842901, 16842904,
				16842964, 2130772006,
				2130772016, 2130772017,
				2130772018, 2130772019,
				2130772020,
				2130772021,
				2130772022, 2130772023,
				2130772024, 2130772025,
				2130772026 };
		public static final int TwoTextView_ttLeftText = 0;
		public static final int TwoTextView_ttLeftTextColor = 4;
		public static final int TwoTextView_ttLeftTextSize = 2;
		public static final int TwoTextView_ttRightText = 1;
		public static final int TwoTextView_ttRightTextColor = 5;
		public static final int TwoTextView_ttRightTextSize = 3;
		public static final int[] TwoTextView = { 2130772073,
				2130772074, 2130772075,
				2130772076, 2130772077,
				2130772078 };
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		public static final int UnderlinePageIndicator_fadeLength = 4;
		public static final int UnderlinePageIndicator_fades = 2;
		public static final int UnderlinePageIndicator_selectedColor = 1;
		public static final int[] UnderlinePageIndicator = {
				16842964, 2130772006, 2130772027,
				2130772028, 2130772029 };
		public static final int ViewGroup_addStatesFromChildren = 7;
		public static final int ViewGroup_alwaysDrawnWithCache = 6;
		public static final int ViewGroup_animateLayoutChanges = 0;
		public static final int ViewGroup_animationCache = 4;
		public static final int ViewGroup_clipChildren = 1;
		public static final int ViewGroup_clipToPadding = 2;
		public static final int ViewGroup_descendantFocusability = 8;
		public static final int ViewGroup_layoutAnimation = 3;
		public static final int ViewGroup_persistentDrawingCache = 5;
		public static final int ViewGroup_splitMotionEvents = 9;
		public static final int[] ViewGroup = { 2130772185,
				2130772186, 2130772187,
				2130772188, 2130772189,
				2130772190,
				2130772191,
				2130772192,
				2130772193, 2130772194 };
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
		public static final int[] ViewPagerIndicator = {
				2130771999,
				2130772000,
				2130772001,
				2130772002,
				2130772003,
				2130772004 };
		public static final int View_accessibilityFocusable = 66;
		public static final int View_alpha = 50;
		public static final int View_clickable = 36;
		public static final int View_contentDescription = 47;
		public static final int View_drawingCacheQuality = 40;
		public static final int View_duplicateParentState = 42;
		public static final int View_fadeScrollbars = 18;
		public static final int View_fadingEdge = 28;
		public static final int View_fadingEdgeLength = 30;
		public static final int View_filterTouchesWhenObscured = 39;
		public static final int View_fitsSystemWindows = 14;
		public static final int View_focusable = 11;
		public static final int View_focusableInTouchMode = 12;
		public static final int View_hapticFeedbackEnabled = 46;
		public static final int View_id = 0;
		public static final int View_importantForAccessibility = 65;
		public static final int View_isScrollContainer = 17;
		public static final int View_keepScreenOn = 41;
		public static final int View_layerType = 61;
		public static final int View_layoutDirection = 62;
		public static final int View_longClickable = 37;
		public static final int View_minHeight = 43;
		public static final int View_minWidth = 44;
		public static final int View_nextFocusDown = 34;
		public static final int View_nextFocusForward = 35;
		public static final int View_nextFocusLeft = 31;
		public static final int View_nextFocusRight = 32;
		public static final int View_nextFocusUp = 33;
		public static final int View_onClick = 48;
		public static final int View_overScrollMode = 49;
		public static final int View_padding = 4;
		public static final int View_paddingBottom = 8;
		public static final int View_paddingEnd = 10;
		public static final int View_paddingLeft = 5;
		public static final int View_paddingRight = 7;
		public static final int View_paddingStart = 9;
		public static final int View_paddingTop = 6;
		public static final int View_requiresFadingEdge = 29;
		public static final int View_rotation = 55;
		public static final int View_rotationX = 56;
		public static final int View_rotationY = 57;
		public static final int View_saveEnabled = 38;
		public static final int View_scaleX = 58;
		public static final int View_scaleY = 59;
		public static final int View_scrollX = 2;
		public static final int View_scrollY = 3;
		public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
		public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
		public static final int View_scrollbarDefaultDelayBeforeFade = 20;
		public static final int View_scrollbarFadeDuration = 19;
		public static final int View_scrollbarSize = 21;
		public static final int View_scrollbarStyle = 16;
		public static final int View_scrollbarThumbHorizontal = 22;
		public static final int View_scrollbarThumbVertical = 23;
		public static final int View_scrollbarTrackHorizontal = 24;
		public static final int View_scrollbarTrackVertical = 25;
		public static final int View_scrollbars = 15;
		public static final int View_soundEffectsEnabled = 45;
		public static final int View_tag = 1;
		public static final int View_textAlignment = 64;
		public static final int View_textDirection = 63;
		public static final int View_transformPivotX = 53;
		public static final int View_transformPivotY = 54;
		public static final int View_translationX = 51;
		public static final int View_translationY = 52;
		public static final int View_verticalScrollbarPosition = 60;
		public static final int View_visibility = 13;
		public static final int[] View = { 2130772118, 2130772119,
				2130772120, 2130772121,
				2130772122, 2130772123,
				2130772124, 2130772125,
				2130772126, 2130772127,
				2130772128, 2130772129,
				2130772130, 2130772131,
				2130772132, 2130772133,
				2130772134, 2130772135,
				2130772136, 2130772137,
				2130772138,
				2130772139,
				2130772140,
				2130772141,
				2130772142,
				2130772143,
				2130772144,
				2130772145,
				2130772146,
				2130772147, 2130772148,
				2130772149, 2130772150,
				2130772151, 2130772152,
				2130772153, 2130772154,
				2130772155, 2130772156,
				2130772157, 2130772158,
				2130772159, 2130772160,
				2130772161, 2130772162,
				2130772163, 2130772164,
				2130772165, 2130772166,
				2130772167, 2130772168,
				2130772169, 2130772170,
				2130772171, 2130772172,
				2130772173, 2130772174,
				2130772175, 2130772176,
				2130772177, 2130772178,
				2130772179, 2130772180,
				2130772181, 2130772182,
				2130772183, 2130772184,
				2130772184 };
		public static final int[] roundedimageview = { 2130771971,
				2130771972, 2130771973,
				2130771974, 2130771975,
				2130771976 };
		public static final int roundedimageview_border_color = 3;
		public static final int roundedimageview_border_inside_color = 4;
		public static final int roundedimageview_border_inside_thickness = 1;
		public static final int roundedimageview_border_outside_color = 5;
		public static final int roundedimageview_border_outside_thickness = 2;
		public static final int roundedimageview_border_thickness = 0;
	}
}
