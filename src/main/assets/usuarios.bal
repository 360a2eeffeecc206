{"variant":{"width": 360, "height": 640},
 "views":[
  {"name": "filter_btn", "type": "Button", "left": 250, "top": 5, "width": 50, "height": 50, "text": "▼", "textsize": 20},
  {"name": "newuser_btn", "type": "Button", "left": 305, "top": 5, "width": 50, "height": 50, "text": "+", "textsize": 24},
  {"name": "listausuarios", "type": "Custom:com.dalvidex.upkey.listadollaves", "left": 0, "top": 60, "width": 360, "height": 535, "custom": {"modo": "Settings", "altura": 70, "showrssi": false}}
 ]}
