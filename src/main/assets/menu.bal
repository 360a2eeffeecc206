{"variant":{"width": 340, "height": 640},
 "views":[
  {"name": "close_btn", "type": "Button", "left": 285, "top": 5, "width": 50, "height": 50, "text": "✖", "textsize": 18},
  {"name": "scrollview1", "type": "ScrollView", "left": 0, "top": 60, "width": 340, "height": 580, "innerheight": 760}
 ]}
